package app.fentatec;

import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import com.galreria.funny.rolling.RollingActivity;
import app.core.AppCore;
import app.core.message.MessageCodes;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class TmpSettingsShotTest {
    void shot(RollingActivity a, String name) throws Exception {
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20); }
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        RollingActivity a = Robolectric.buildActivity(RollingActivity.class).setup().get();
        AppCore.getInstance().sendMessage(MessageCodes.OPEN_SETTINGS);
        shot(a, "settings");
        WindowNavigator.popWindow(false);
        AppCore.getInstance().sendMessage(MessageCodes.OPEN_APP_ICONS);
        shot(a, "apps");
    }
}
