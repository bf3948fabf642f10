/*
 * Reads the ad unit ids and the more-apps address from string resources into a static Settings
 * object, then starts SplashActivity and finishes itself so back does not return here. Other code
 * reads the settings through the static field, which stays null until this activity has been
 * created.
 */
package sky.rollingapp.fallingicon.funnywallpaper.rollingicon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

/**
 * The launcher entry. Reads the ad and store settings, then hands over to SplashActivity.
 */
public class LauncherActivity extends Activity {
    public static Settings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled before SplashActivity is started, and replaced with fresh values each time this
        // activity is created.
        settings = new Settings(this);
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /** Ad unit ids and the more-apps address, from the app's string resources. */
    public static class Settings {
        /**
         * Each value is read once at construction; the getters return it unchanged.
         */
        private final String adMobInter, fbInter, fbNative, moreapp;

        public Settings(Context context) {
            adMobInter = context.getString(R.string.admob_inter_id);
            fbInter = context.getString(R.string.fb_inter_id);
            fbNative = context.getString(R.string.fb_native_id);
            moreapp = context.getString(R.string.more_app_url);
        }

        public String getAdMobInter() {
            return adMobInter;
        }

        public String getFbInter() {
            return fbInter;
        }

        public String getFbNative() {
            return fbNative;
        }

        public String getMoreapp() {
            return moreapp;
        }
    }
}
