// Stand-in for the obfuscated game-engine backend: the application logger.
package b.c.a.j.a;

import android.util.Log;

public class e_2 {
    public void a(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
