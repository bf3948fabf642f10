/*
 * Runs after an edited icon has been saved. It drops that icon's entry, keyed by icon path, from
 * the window's memory cache if the cache exists, then has the adapter rebind every item.
 */
package app.fentatec;

import android.util.LruCache;

import app.icondata.PhotoItem;
import app.util.ImageCache;

public class CacheEvictTask implements Runnable {
    public final PhotoFentaTec window;
    public final PhotoItem iconItem;
    public CacheEvictTask(PhotoFentaTec window, PhotoItem iconItem) {
        this.window = window;
        this.iconItem = iconItem;
    }
    @Override
    public void run() {
        LruCache<String, ImageCache.Entry> memoryCache = window.imageCache.memoryCache;
        if (memoryCache != null) {
            memoryCache.remove(iconItem.iconPath);
        }
        window.adapter.notifyDataSetChanged();
    }
}
