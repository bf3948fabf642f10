package app.util;

import android.content.Context;

/**
 * Where the app keeps its files: rootPath is the app's own files folder.
 */
public class StorageConfig {
    public static StorageConfig instance;

    public final String rootPath;

    public StorageConfig(Context context) {
        rootPath = context.getFilesDir().getAbsolutePath();
    }
}
