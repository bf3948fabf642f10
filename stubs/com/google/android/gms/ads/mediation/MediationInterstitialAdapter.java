// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.mediation.MediationInterstitialAdapter.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
