// Stand-in for the obfuscated game-engine backend: a resolution strategy (the view fills its parent).
package b.c.a.j.a.a0;

public interface f {
}
