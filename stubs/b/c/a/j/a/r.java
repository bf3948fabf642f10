// Stand-in for the obfuscated game-engine backend: the live-wallpaper service that runs the engine listener.
package b.c.a.j.a;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import b.a.a.q;

/** One engine listener for the service, made by the creation hook; the visible wallpaper engine shows it. */
public class r extends WallpaperService implements c_2 {
    public l c;
    public b.c.a.c h;

    /** The creation hook: subclasses return the engine listener. */
    public b.c.a.c createListener() {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c = new l(this);
        c.listener = h = createListener();
        q.e = this;
        q.f = c;
    }

    @Override
    public void onDestroy() {
        c.dispose();
        super.onDestroy();
    }

    @Override
    public void b(Runnable task) {
        c.b(task);
    }

    @Override
    public Engine onCreateEngine() {
        return new FrameEngine();
    }

    class FrameEngine extends Engine {
        @Override
        public void onCreate(SurfaceHolder holder) {
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            c.surface = holder;
            c.size(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                q.e = r.this;
                c.surface = getSurfaceHolder();
                c.resume();
            } else if (c.surface == getSurfaceHolder()) {
                c.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            if (c.surface == holder) {
                c.pause();
                c.surface = null;
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            c.touch(event);
        }
    }
}
