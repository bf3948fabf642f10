// Stand-in for the obfuscated game-engine backend: the audio module (the app plays nothing).
package b.c.a.j.a;

public class f {
    public f(b_2 app, d_2 config) {
    }
}
