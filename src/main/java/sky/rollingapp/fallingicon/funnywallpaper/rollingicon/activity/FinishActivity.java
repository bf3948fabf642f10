package sky.rollingapp.fallingicon.funnywallpaper.rollingicon.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by back on the splash screen; ends every activity of the app's task.
 */
public class FinishActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
