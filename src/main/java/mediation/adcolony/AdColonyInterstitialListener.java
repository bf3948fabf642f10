/*
 * Bridges interstitial callbacks from the ad SDK to a MediationInterstitialListener. Most
 * callbacks first store the current interstitial in the adapter's e field, then forward the
 * matching clicked, closed, left-application, opened or loaded event. The zone callback h instead
 * clears that field and reports a load failure with code 100. Every callback does nothing when
 * adapter is null.
 */
package mediation.adcolony;

import android.util.Log;

import b.a.a.l;
import b.a.a.m;
import b.a.a.p;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.jirbo.adcolony.AdColonyAdapter;

public class AdColonyInterstitialListener extends m {

    public MediationInterstitialListener interstitialListener;
    public AdColonyAdapter adapter;

    public AdColonyInterstitialListener(AdColonyAdapter adapter, MediationInterstitialListener listener) {
        this.interstitialListener = listener;
        this.adapter = adapter;
    }

    @Override
    public void a(l interstitial) {
        if(adapter != null){
            adapter.e = interstitial;
            interstitialListener.onAdClicked(adapter);
        }
    }

    @Override
    public void b(l interstitial) {
        if(adapter != null){
            adapter.e = interstitial;
            interstitialListener.onAdClosed(adapter);
        }
    }

    /**
     * Stores the interstitial and passes its h value, together with this listener, to a_2.l; no
     * mediation event is sent from here.
     */
    @Override
    public void c(l interstitial) {
        if(adapter != null){
            adapter.e = interstitial;
            b.a.a.a_2.l(interstitial.h, this);
        }
    }

    /**
     * Only records the interstitial; name and type are ignored.
     */
    @Override
    public void d(l interstitial, String name, int type) {
        if(adapter != null){
            adapter.e = interstitial;
        }
    }

    @Override
    public void e(l interstitial) {
        if(adapter != null){
            adapter.e = interstitial;
            interstitialListener.onAdLeftApplication(adapter);
        }
    }

    @Override
    public void f(l interstitial) {
        if(adapter != null){
            adapter.e = interstitial;
            interstitialListener.onAdOpened(adapter);
        }
    }

    @Override
    public void g(l interstitial) {
        if(adapter != null){
            adapter.e = interstitial;
            interstitialListener.onAdLoaded(adapter);
        }
    }

    /**
     * The text from createSdkError is logged as a warning under the adapter's TAG before the
     * failure is reported.
     */
    @Override
    public void h(p adColonyZone) {
        if(adapter != null){
            adapter.e = null;
            String err = AdColonyMediationAdapter.createSdkError();
            Log.w(AdColonyMediationAdapter.TAG, err);
            interstitialListener.onAdFailedToLoad(adapter, 100);
        }
    }
}
