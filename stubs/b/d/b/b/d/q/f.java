// Stand-in for the obfuscated ad SDK activity tracker b.d.b.b.d.q.f: a holds the current host
// activity; c is told when an activity resumes (a) and pauses (c), and does nothing here.
package b.d.b.b.d.q;

import android.app.Activity;

public class f {
    public static Activity a;
    public static f c = new f();

    public void a(Activity activity) {
    }

    public void c(Activity activity) {
    }
}
