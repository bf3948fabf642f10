package lib.core.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.util.ImageUtil;
import app.util.TaskRunner;

/**
 * Loads photos scaled down to a size, decoding them off the main thread, and keeps the recent ones
 * in memory.
 */
public class PhotoCacheHelper {

    public interface LoadCallback {
        /** On the main thread; bitmap is null when the photo cannot be decoded. */
        void onPhotoLoaded(Bitmap bitmap, String path);
    }

    public final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 << 20) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** A photo still in memory is handed over at once. */
    public void load(final String path, final int size, final LoadCallback callback) {
        final String key = path + "@" + size;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            callback.onPhotoLoaded(cached, path);
            return;
        }
        final Bitmap[] result = new Bitmap[1];
        TaskRunner.runAsync(1, () -> result[0] = ImageUtil.decodeBitmap(path, size, size), () -> {
            if (result[0] != null)
                cache.put(key, result[0]);
            callback.onPhotoLoaded(result[0], path);
        });
    }
}
