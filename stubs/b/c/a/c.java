// Stand-in for the obfuscated game-engine backend: the engine listener the backend drives.
package b.c.a;

import android.graphics.Canvas;

/** The engine's lifecycle, called on the engine's thread: create, resize, render each frame, pause, resume, dispose. */
public interface c {
    void create();

    void resize(int width, int height);

    /** Advances one frame and draws it. */
    void render(Canvas canvas);

    void pause();

    void resume();

    void dispose();

    /** A touch (MotionEvent action, position in pixels). */
    void touch(int action, float x, float y);
}
