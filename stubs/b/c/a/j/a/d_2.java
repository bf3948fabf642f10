// Stand-in for the obfuscated game-engine backend: the application configuration.
package b.c.a.j.a;

import b.c.a.j.a.a0.f;

public class d_2 {
    /** Colour and depth bits (unused by the stand-in). */
    public int a, b, c, d;
    /** n keeps the screen on, o hides the status bar, t asks for immersive mode. */
    public boolean n, o, t;
    /** Resolution strategy; null means the default. */
    public f r;
}
