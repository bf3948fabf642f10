/*
 * Listens for one Facebook native ad; when that ad loads, it renders a view for it and makes that
 * view the only child of the frame. Errors, clicks, impressions and media downloads do nothing.
 */
package sky.rollingapp.fallingicon.funnywallpaper.rollingicon.activity;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Puts the native ad into the frame when it loads; on failure the frame stays empty.
 */
public class SplashNativeAdListener implements NativeAdListener {
    public final Context context;
    public final FrameLayout frame;
    public final NativeAd nativeAd;

    public SplashNativeAdListener(Context context, FrameLayout frame, NativeAd nativeAd) {
        this.context = context;
        this.frame = frame;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for any other ad object are ignored, so only the ad given at construction
        // fills the frame.
        if (ad != nativeAd) {
            return;
        }
        // Clearing first keeps a repeated load from stacking two ad views.
        frame.removeAllViews();
        frame.addView(NativeAdView.render(context, nativeAd));
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
