package com.galreria.framework;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

/**
 * The app's Application.
 */
public class BaseApplication extends Application {

    /**
     * Asks for a native ad and puts it into frame when one loads; otherwise frame stays as it is.
     */
    public static void showNativeAd(final Context context, final FrameLayout frame) {
        final NativeAd nativeAd = new NativeAd(context, context.getString(R.string.fb_native_id));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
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
        });
        nativeAd.loadAd();
    }
}
