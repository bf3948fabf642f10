/*
 * Drives the rolling-icon engine under Robolectric, once inside the preview activity and once
 * inside the wallpaper service, and checks motion, wall bounds, touch pushes, broadcast-driven
 * reloads and teardown. Both tests write the shared "funny" preferences before the engine reads
 * them. They then advance the main looper in 16 ms steps so that posted frames run. Helpers
 * snapshot each icon's position and velocity into a flat array, check that every icon stays one
 * radius inside the edges, send a single press, and write small PNG files used as background and
 * photo icons.
 */
package app.rolling.icon.window;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.icondata.PhotoItem;
import app.icondata.PhotoLoadTask;
import app.util.ImageUtil;
import b.a.a.q;
import com.galreria.funny.rolling.RollingActivity;
import com.galreria.funny.rolling.ShowActivity;
import com.galreria.funny.rolling.WallpaperService;

@RunWith(RobolectricTestRunner.class)
public class RollingEngineTest {
    Application app = RuntimeEnvironment.getApplication();
    float density = app.getResources().getDisplayMetrics().density;

    /**
     * Returns the "funny" preferences that the settings are written to before each activity or
     * service is built.
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Advances the main looper n times by 16 ms, so n=300 covers 4.8 seconds of frames; each
     * idleFor runs whatever was posted for that span.
     */
    static void frames(int n) {
        for (int i = 0; i < n; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /**
     * Packs icon i into slots 4i to 4i+3 as x, y, vx, vy, so 10 icons give a 40-float array that
     * can be compared element by element to see whether a frame or touch changed anything.
     */
    static float[] state(RollingEngine engine) {
        float[] s = new float[engine.icons.size() * 4];
        for (int i = 0; i < engine.icons.size(); i++) {
            RollingEngine.Icon icon = engine.icons.get(i);
            s[4 * i] = icon.x;
            s[4 * i + 1] = icon.y;
            s[4 * i + 2] = icon.vx;
            s[4 * i + 3] = icon.vy;
        }
        return s;
    }

    /**
     * Requires each icon centre to lie within [radius, width - radius] and [radius, height -
     * radius], with 0.01 slack for float rounding, so no icon's circle crosses an edge.
     */
    static void assertInside(RollingEngine engine) {
        for (RollingEngine.Icon icon : engine.icons) {
            assertTrue(icon.x >= engine.radius - 0.01f && icon.x <= engine.width - engine.radius + 0.01f);
            assertTrue(icon.y >= engine.radius - 0.01f && icon.y <= engine.height - engine.radius + 0.01f);
        }
    }

    /**
     * Sends only ACTION_DOWN, with down and event time 0 and no meta state; the matching UP is
     * never sent.
     */
    static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /**
     * Writes a 60x40 ARGB PNG into the app files directory and returns its path, which serves as
     * both background and photo icon source.
     */
    String writePicture(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void previewRollsTheIconsAndTouchPushesThem() throws Exception {
        // Size setting 3 is expected to map to a 36 dp radius, hence the Math.round(36 * density)
        // check below.
        prefs().edit().putInt("funny_icon_num", 10).putInt("funny_icon_size", 3).commit();
        ActivityController<ShowActivity> controller = Robolectric.buildActivity(ShowActivity.class).setup();
        ShowActivity activity = controller.get();
        RollingEngine engine = activity.engine;
        // Two frames give the view time to lay out and the engine time to learn its size before
        // the icon count is read.
        frames(2);
        assertEquals(10, engine.icons.size());
        assertEquals(Math.round(36 * density), engine.radius);
        assertTrue(engine.width > 0 && engine.height > 0);

        float[] before = state(engine);
        frames(1);
        assertFalse(java.util.Arrays.equals(before, state(engine)));
        float[] angles = new float[10];
        for (int i = 0; i < 10; i++)
            angles[i] = engine.icons.get(i).angle;
        before = state(engine);
        // A direct step() must roll each icon: the angle grows by horizontal displacement divided
        // by radius, so moving 7.2 px at radius 36 adds 0.2 rad.
        engine.step();
        for (int i = 0; i < 10; i++) {
            RollingEngine.Icon icon = engine.icons.get(i);
            assertEquals((icon.x - before[4 * i]) / engine.radius, icon.angle - angles[i], 1e-4f);
        }
        // About 4.8 s of frames lets the icons reach the walls, after which every icon must still
        // be inside.
        frames(300);
        assertInside(engine);

        View view = activity.c.a;
        RollingEngine.Icon first = engine.icons.get(0);
        float[] rest = state(engine);
        // A press 2 px right of the first icon's centre must push it left, so its vx drops below
        // the saved value at index 2.
        touch(view, first.x + 2, first.y);
        assertTrue(first.vx < rest[2]);
        // With touch disabled, the same press must leave every position and velocity exactly
        // unchanged.
        engine.touchEnabled = false;
        rest = state(engine);
        touch(view, first.x + 2, first.y);
        assertArrayEquals(rest, state(engine), 0f);

        // The path is saved first and the broadcast then tells the engine to reload it; one frame
        // lets the receiver run.
        ImageUtil.saveBackgroundPath(app, writePicture("bg.png"));
        app.sendBroadcast(new Intent("background_changed"));
        frames(1);
        assertNotNull(engine.background);

        // Finishing the preview is expected to start RollingActivity tagged as an internal launch.
        activity.finish();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RollingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("launch_from_internal", next.getStringExtra("launch_info"));
        controller.pause().stop().destroy();
    }

    @Test
    public void wallpaperEngineHearsEachBroadcast() throws Exception {
        // Registers one launcher activity so the engine's app-icon list has an entry that can
        // later be deselected through its app_sel_ preference key.
        ComponentName other = new ComponentName("com.example.alpha", "com.example.alpha.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, filter);

        ServiceController<WallpaperService> controller = Robolectric.buildService(WallpaperService.class).create();
        WallpaperService service = controller.get();
        RollingEngine engine = service.engine;
        assertNotNull(engine);
        assertTrue(engine.wallpaperMode);
        // The service stores itself in q.e; swapping in a list's add captures the engine's
        // deferred tasks instead of running them, as the later asserts show.
        assertSame(service, q.e);
        ArrayList<Runnable> posted = new ArrayList<>();
        q.e = posted::add;
        // Calls create, resize and render directly on a 200x300 bitmap-backed canvas.
        engine.create();
        engine.resize(200, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888));
        engine.render(canvas);
        assertTrue(engine.touchEnabled);
        assertNull(engine.background);
        // Records the app-icon count before the alpha entry is deselected, so the reload below
        // should find one fewer.
        int apps = engine.appIcons.size();

        // Every setting is committed before any broadcast so each receiver reads the new values:
        // wallpaper touch off, 5 icons, size 1 and the alpha activity unselected.
        prefs().edit().putBoolean("funny_wallpaper_enable", false).putInt("funny_icon_num", 5)
                .putInt("funny_icon_size", 1).putBoolean("app_sel_com.example.alpha/com.example.alpha.Main", false)
                .commit();
        ImageUtil.saveBackgroundPath(app, writePicture("bg.png"));
        PhotoItem photo = new PhotoItem();
        photo.iconPath = writePicture("icon.png");
        ArrayList<PhotoItem> photos = new ArrayList<>();
        photos.add(photo);
        PhotoLoadTask.write(app, photos);
        // Each reload action is sent twice, yet only three tasks are expected, so a repeat
        // broadcast must not queue a second task while one is pending.
        for (String action : new String[]{"touch_enable_changed", "background_changed", "app_icon_changed",
                "app_icon_changed", "photo_icon_changed", "photo_icon_changed", "icon_size_changed",
                "icon_size_changed"})
            app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(engine.touchEnabled);
        engine.render(canvas);
        assertNotNull(engine.background);
        assertEquals(3, posted.size());
        assertSame(engine.appIconTask, posted.get(0));
        assertSame(engine.photoIconTask, posted.get(1));
        assertSame(engine.iconSizeTask, posted.get(2));
        // Running the captured tasks by hand performs the reloads; each task clears its own field
        // when done, as the null checks confirm.
        for (Runnable task : posted)
            task.run();
        assertNull(engine.appIconTask);
        assertNull(engine.photoIconTask);
        assertNull(engine.iconSizeTask);
        assertEquals(5, engine.icons.size());
        // The count is capped at 5, with the alpha entry removed from the earlier total.
        assertEquals(Math.min(5, apps - 1), engine.appIcons.size());
        assertEquals(1, engine.photoIcons.size());
        // Size setting 1 maps to a 20 dp radius, and photo icons are scaled to the icon diameter.
        assertEquals(Math.round(20 * density), engine.radius);
        assertEquals(2 * engine.radius, engine.photoIcons.get(0).getWidth());
        for (int i = 0; i < 200; i++)
            engine.render(canvas);
        assertInside(engine);
        // Destroying the service must release the photo bitmaps and the background.
        controller.destroy();
        assertTrue(engine.photoIcons.isEmpty() && engine.background == null);
    }
}
