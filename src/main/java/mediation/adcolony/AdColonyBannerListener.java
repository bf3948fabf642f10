/*
 * Holds the adapter and the mediation banner listener for banner callbacks; it extends g and
 * overrides nothing here.
 */
package mediation.adcolony;

import b.a.a.g;

import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.jirbo.adcolony.AdColonyAdapter;

public class AdColonyBannerListener extends g {

    public MediationBannerListener bannerListener;
    public AdColonyAdapter adapter;

    public AdColonyBannerListener(AdColonyAdapter adapter, MediationBannerListener listener) {
        this.bannerListener = listener;
        this.adapter = adapter;
    }
}
