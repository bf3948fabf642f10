// Stand-in for the obfuscated game-engine backend: the Activity that runs the engine listener `h`.
package b.c.a.j.a;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public class b_2 extends Activity implements c_2 {
    /** Graphics (its view shows the frames), input, audio, files, net. */
    public l c;
    public k d;
    public f e;
    public i f;
    public v g;
    /** The engine listener. */
    public b.c.a.c h;
    /** p: immersive mode; q_2: status bar hidden. */
    public boolean p, q_2;
    public final Listeners l_2 = new Listeners();
    e_2 logger = new e_2();

    public static class Listeners extends ArrayList<a_2> {
        public void c(a_2 listener) {
            add(listener);
        }
    }

    /** Sets the logger. */
    public void p(e_2 logger) {
        this.logger = logger;
    }

    /** Nothing more to set up in the stand-in. */
    public void m() {
    }

    /** Logs an error. */
    public void o(String tag, String message, Throwable t) {
        logger.a(tag, message, t);
    }

    /** Hides the status bar. */
    public void n(boolean hide) {
        if (hide)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Immersive mode. */
    public void q(boolean immersive) {
        if (immersive)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void b(Runnable task) {
        c.b(task);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.a.a.q.e = this;
        c.listener = h;
        c.resume();
    }

    @Override
    protected void onPause() {
        c.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        c.dispose();
        super.onDestroy();
    }
}
