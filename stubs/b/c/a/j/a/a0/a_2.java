// Stand-in for the obfuscated game-engine backend: the default, fill-the-parent resolution strategy.
package b.c.a.j.a.a0;

public class a_2 implements f {
}
