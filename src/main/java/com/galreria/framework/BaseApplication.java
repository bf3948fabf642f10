package com.galreria.framework;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;
import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.activity.SplashNativeAdListener;

/**
 * The app's Application.
 */
public class BaseApplication extends Application {

    /**
     * Asks for a native ad and puts it into frame when one loads; otherwise frame stays as it is.
     */
    public static void showNativeAd(Context context, FrameLayout frame) {
        NativeAd nativeAd = new NativeAd(context, context.getString(R.string.fb_native_id));
        nativeAd.setAdListener(new SplashNativeAdListener(context, frame, nativeAd));
        nativeAd.loadAd();
    }
}
