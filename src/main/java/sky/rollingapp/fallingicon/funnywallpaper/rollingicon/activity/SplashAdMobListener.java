package sky.rollingapp.fallingicon.funnywallpaper.rollingicon.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Asks for a new AdMob interstitial once the shown one closes.
 */
public class SplashAdMobListener extends AdListener {
    public final SplashActivity activity;

    public SplashAdMobListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        SplashActivity.reloadAdMobInterstitial(activity);
    }
}
