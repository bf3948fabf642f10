package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Photo icon bitmaps kept in memory, keyed by icon path.
 */
public class ImageCache {
    public static class Entry {
        public Bitmap bitmap;
    }

    public LruCache<String, Entry> memoryCache = new LruCache<>(32);

    public ImageCache(Context context) {
    }

    /** Drops every entry. */
    public void flush() {
        memoryCache.evictAll();
    }
}
