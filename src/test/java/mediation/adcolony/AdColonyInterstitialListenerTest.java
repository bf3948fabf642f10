/*
 * Checks that the interstitial listener forwards ad callbacks to the mediation listener with its
 * adapter, keeps the ad on the adapter, reports failures with code 100 and asks again for the same
 * zone when an ad expires. The recorder logs each callback as a string and tags calls that name
 * some other adapter. With a null adapter, no callback is forwarded and no request is made.
 */
package mediation.adcolony;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.jirbo.adcolony.AdColonyAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import b.a.a.a_2;
import b.a.a.l;
import b.a.a.p;

@RunWith(RobolectricTestRunner.class)
public class AdColonyInterstitialListenerTest {
    final List<String> calls = new ArrayList<>();
    final AdColonyAdapter adapter = new AdColonyAdapter();
    final MediationInterstitialListener recorder = new MediationInterstitialListener() {
        // Records the event name, with a suffix when the callback names an adapter other than the
        // test's, so a wrong adapter fails the list comparison.
        void rec(String what, MediationInterstitialAdapter a) {
            calls.add(a == adapter ? what : what + " (other adapter)");
        }

        public void onAdLoaded(MediationInterstitialAdapter a) { rec("loaded", a); }
        public void onAdFailedToLoad(MediationInterstitialAdapter a, int code) { rec("failed " + code, a); }
        public void onAdOpened(MediationInterstitialAdapter a) { rec("opened", a); }
        public void onAdClosed(MediationInterstitialAdapter a) { rec("closed", a); }
        public void onAdLeftApplication(MediationInterstitialAdapter a) { rec("left", a); }
        public void onAdClicked(MediationInterstitialAdapter a) { rec("clicked", a); }
    };

    /**
     * Builds an ad object with only field h set to the zone name.
     */
    static l ad(String zone) {
        l ad = new l();
        ad.h = zone;
        return ad;
    }

    @Test
    public void relaysEachCallbackAndFailsWithCode100() {
        AdColonyInterstitialListener listener = new AdColonyInterstitialListener(adapter, recorder);
        l ad = ad("zone1");
        listener.a(ad);
        listener.b(ad);
        listener.e(ad);
        listener.f(ad);
        listener.g(ad);
        // The calls a, b, e, f and g are expected to yield clicked, closed, left, opened and
        // loaded in that order, d adds nothing, and afterwards the adapter holds the ad.
        listener.d(ad, "item", 1);
        assertEquals(Arrays.asList("clicked", "closed", "left", "opened", "loaded"), calls);
        assertSame(ad, adapter.e);
        // h with a new p must clear the adapter's ad and report failure code 100 as the sixth
        // entry.
        listener.h(new p());
        assertNull(adapter.e);
        assertEquals("failed 100", calls.get(5));
    }

    @Test
    public void expiringAsksForTheSameZone() {
        AdColonyInterstitialListener listener = new AdColonyInterstitialListener(adapter, recorder);
        l ad = ad("zone1");
        // c keeps the ad on the adapter and asks for zone1 again without any immediate callback.
        listener.c(ad);
        assertSame(ad, adapter.e);
        assertEquals("zone1", a_2.lastZone);
        assertTrue(calls.isEmpty());
        // The stand-in never fills, so the new request comes back as a failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed 100"), calls);
    }

    @Test
    public void nothingOnceAdapterIsNull() {
        // Every call is made with a null adapter, yet nothing may be recorded and no zone
        // requested; lastZone is reset first so a value left by another test does not count.
        AdColonyInterstitialListener listener = new AdColonyInterstitialListener(null, recorder);
        a_2.lastZone = null;
        l ad = ad("zone2");
        listener.a(ad);
        listener.b(ad);
        listener.c(ad);
        listener.d(ad, "item", 1);
        listener.e(ad);
        listener.f(ad);
        listener.g(ad);
        listener.h(new p());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
        assertNull(a_2.lastZone);
    }
}
