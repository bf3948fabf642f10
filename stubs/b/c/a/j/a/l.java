// Stand-in for the obfuscated game-engine backend: the graphics module, its view and the render loop.
package b.c.a.j.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;

import b.c.a.j.a.a0.f;

/**
 * Runs the engine listener on the main looper: a frame every 16 ms while resumed. Each frame runs the posted
 * tasks, calls create/resize when needed, then render onto a frame bitmap, which the view (or the wallpaper's
 * surface) shows. Touches on the view go to the listener.
 */
public class l {
    /** The view that shows the frames. */
    public final View a;
    public b.c.a.c listener;
    /** The wallpaper's surface, when the frames go there instead of the view. */
    public SurfaceHolder surface;
    public final ArrayList<Runnable> tasks = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean running, created;
    int width, height, shownWidth, shownHeight;
    Bitmap frame;

    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            frame();
            if (running)
                handler.postDelayed(this, 16);
        }
    };

    public l(b_2 app, d_2 config, f strategy, boolean unused) {
        this(app);
    }

    public l(Context context) {
        a = new View(context) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                size(w, h);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                if (frame != null)
                    canvas.drawBitmap(frame, 0, 0, null);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                touch(event);
                return true;
            }
        };
    }

    public void size(int w, int h) {
        width = w;
        height = h;
    }

    public void touch(MotionEvent event) {
        if (listener != null)
            listener.touch(event.getActionMasked(), event.getX(), event.getY());
    }

    public void b(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    public void resume() {
        if (running)
            return;
        running = true;
        if (created)
            listener.resume();
        handler.post(tick);
    }

    public void pause() {
        if (!running)
            return;
        running = false;
        handler.removeCallbacks(tick);
        if (created)
            listener.pause();
    }

    public void dispose() {
        pause();
        if (created)
            listener.dispose();
        created = false;
        if (frame != null)
            frame.recycle();
        frame = null;
    }

    void frame() {
        if (listener == null || width <= 0 || height <= 0)
            return;
        if (!created) {
            created = true;
            listener.create();
        }
        if (width != shownWidth || height != shownHeight) {
            shownWidth = width;
            shownHeight = height;
            listener.resize(width, height);
        }
        ArrayList<Runnable> run;
        synchronized (tasks) {
            run = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : run)
            task.run();
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            if (frame != null)
                frame.recycle();
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        listener.render(new Canvas(frame));
        if (surface == null) {
            a.invalidate();
            return;
        }
        Canvas canvas = surface.lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(frame, 0, 0, null);
            surface.unlockCanvasAndPost(canvas);
        }
    }
}
