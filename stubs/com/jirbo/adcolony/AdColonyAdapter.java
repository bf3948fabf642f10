// Stand-in for the AdColony AdMob adapter com.jirbo.adcolony.AdColonyAdapter; e is the current
// interstitial.
package com.jirbo.adcolony;

import b.a.a.l;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public class AdColonyAdapter implements MediationInterstitialAdapter {
    public l e;
}
