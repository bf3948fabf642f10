// Stand-in for the AdColony AdMob adapter's com.google.ads.mediation.adcolony.AdColonyMediationAdapter.
package com.google.ads.mediation.adcolony;

public class AdColonyMediationAdapter {
    public static final String TAG = "AdColonyMediationAdapter";

    public static String createSdkError() {
        return "AdColony SDK returned a failure callback.";
    }
}
