// Stand-in for the obfuscated game-engine backend: the application's own lifecycle listener.
package b.c.a.j.a;

public class a_2 {
    public a_2(b_2 app) {
    }
}
