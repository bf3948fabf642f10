/*
 * Builds its layout in code: the privacy policy string in a padded TextView inside a ScrollView,
 * so long text can scroll.
 */
package sky.rollingapp.fallingicon.funnywallpaper.rollingicon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

/**
 * Shows the privacy policy text.
 */
public class PolicyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Converts 16 dp to pixels; at density 2.0 the padding is 32 px, truncated toward zero by
        // the int cast.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(R.string.privacy_policy);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
