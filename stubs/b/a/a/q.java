// Stand-in for the obfuscated game-engine backend: its static access points.
package b.a.a;

import android.content.Context;
import android.view.View;

import b.c.a.j.a.b_2;
import b.c.a.j.a.c_2;
import b.c.a.j.a.d_2;
import b.c.a.j.a.i;
import b.c.a.j.a.k;
import b.c.a.j.a.l;

public class q {
    /** The running application: e.b(task) runs the task on the engine's thread. */
    public static c_2 e;
    public static k g_3;
    public static i h_2;
    public static l f;

    /** Makes the input for the application's view. */
    public static k c0(b_2 app, Context context, View view, d_2 config) {
        return new k();
    }
}
