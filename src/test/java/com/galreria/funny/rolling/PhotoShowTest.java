/*
 * Checks the full-screen photo viewer. It loads the file named by the "photo_path" extra and can
 * save that file as the background and broadcast the change. It closes on its button, on a tap, or
 * after staying paused, and finishes at once when the file is missing. The tests also check that
 * the transparent screen finishes after about 400 ms and that building the loader twice leaves
 * four registry items. Time is advanced by idling the main looper.
 */
package com.galreria.funny.rolling;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.*;

import rennoza.RennoZaLoader;
import rennoza.RennoZaRegistry;
import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

@RunWith(RobolectricTestRunner.class)
public class PhotoShowTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds but does not start the activity, so each case chooses how far to drive the lifecycle.
     */
    ActivityController<PhotoShowActivity> show(String path) {
        return Robolectric.buildActivity(PhotoShowActivity.class,
                new Intent(app, PhotoShowActivity.class).putExtra("photo_path", path));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    @Test
    public void showsThePhotoSetsItAsBackgroundAndCloses() throws Exception {
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoShowActivity activity = show(file.getPath()).setup().get();
        assertNotNull(activity.photoView.photoBitmap);
        assertTrue(activity.findViewById(R.id.photo_show_close_bt).getWidth() > 0);
        assertTrue(activity.findViewById(R.id.photo_show_wallpaper_bt).getWidth() > 0);
        // The wallpaper button must store the path under funny_bg_path, broadcast
        // background_changed and show the confirmation toast.
        activity.findViewById(R.id.photo_show_wallpaper_bt).performClick();
        assertEquals(file.getPath(), app.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).getString("funny_bg_path", null));
        assertEquals("background_changed", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(app.getString(R.string.preview_set_wallpaper_toast), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.photo_show_close_bt).performClick();
        assertTrue(activity.isFinishing());

        activity = show(file.getPath()).setup().get();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point count as a tap, which closes the viewer.
        activity.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(activity.isFinishing());

        // A 1000 ms pause followed by a resume must cancel the pending close, so the viewer is
        // still open 2000 ms later; a fresh pause must close it within 1600 ms.
        ActivityController<PhotoShowActivity> controller = show(file.getPath()).setup();
        controller.pause();
        idle(1000);
        controller.resume();
        idle(2000);
        assertFalse(controller.get().isFinishing());
        controller.pause();
        idle(1600);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void finishesAtOnceWithoutAPhoto() {
        // Only create is run, and the missing file makes the activity finish before any layout is
        // set, so the top layout cannot be found.
        PhotoShowActivity activity = show(new File(app.getCacheDir(), "none.png").getPath()).create().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.photo_show_top_layout));
    }

    @Test
    public void transparentScreenFinishesAfter400Ms() {
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        idle(300);
        assertFalse(activity.isFinishing());
        idle(150);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loaderFillsTheRegistryOnce() {
        // The second loader must not add items again, which keeps the count at four with more_app
        // last.
        new RennoZaLoader(app);
        new RennoZaLoader(app);
        assertEquals(4, RennoZaRegistry.items.size());
        assertEquals("more_app", RennoZaRegistry.items.get(3).packageName);
    }
}
