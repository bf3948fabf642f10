// Stand-in for the obfuscated game-engine backend: the application the engine runs in.
package b.c.a.j.a;

public interface c_2 {
    /** Runs the task on the engine's thread before the next frame. */
    void b(Runnable task);
}
