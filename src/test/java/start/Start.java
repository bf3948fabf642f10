/*
 * main runs the one test through JUnit and turns its outcome into the exit code. The test keeps a
 * single Intent as its cursor. On each pass it opens the activity named by that Intent and saves
 * the screen if it has a size, then moves on to the next activity that was started.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app with Robolectric as the Android host: launches the manifest's launcher activity,
 * follows each activity it starts, lets the main looper run, and writes a PNG of each screen
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The cap of ten ends the walk even when screens keep starting each other. If there is no
        // launch intent, the loop never runs.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Moves the main looper's clock forward two seconds so that posted and delayed work
            // runs before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            View root = activity.getWindow().getDecorView();
            // A width of zero means the decor view was never laid out, so no file is written. The
            // walk still goes on.
            if (root.getWidth() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // The counter prefix keeps files in order and apart when a class shows up twice,
                // e.g. screens 1 and 3 of class X give 1-X.png and 3-X.png.
                File file = new File(dir, screen + "-" + type.getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screen: " + file);
            }
            // Takes the oldest started intent off Robolectric's queue. Later ones stay queued for
            // the next passes.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }
}
