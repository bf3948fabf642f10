// Stand-in for the obfuscated game-engine backend: the input module (touch goes through the view of l).
package b.c.a.j.a;

public class k {
    /** A hardware keyboard is present. */
    public boolean F;
}
