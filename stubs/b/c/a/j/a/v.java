// Stand-in for the obfuscated game-engine backend: the network module (unused by the app).
package b.c.a.j.a;

public class v {
    public v(b_2 app, d_2 config) {
    }
}
