// Stand-in for the obfuscated game-engine backend: the files module (the app reads no engine files).
package b.c.a.j.a;

import android.content.res.AssetManager;

public class i {
    public i(AssetManager assets, String localPath) {
    }
}
