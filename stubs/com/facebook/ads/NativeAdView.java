// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.NativeAdView, which renders a
// loaded native ad as a view. The stand-in NativeAd never loads, so this is never reached.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
