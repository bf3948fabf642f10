// Stand-in for the AdColony SDK's obfuscated entry class (AdColony); l(zone, listener) is
// requestInterstitial. No interstitial ever fills: the request reports "not filled" (h) to the
// listener on the main thread. The last zone asked for is kept in lastZone.
package b.a.a;

import android.os.Handler;
import android.os.Looper;

public class a_2 {
    public static String lastZone;

    public static boolean l(String zoneId, final m listener) {
        lastZone = zoneId;
        new Handler(Looper.getMainLooper()).post(() -> listener.h(new p()));
        return true;
    }
}
