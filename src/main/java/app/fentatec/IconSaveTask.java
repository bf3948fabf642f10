/*
 * Turns an edited bitmap into an icon and writes it to the item's icon path. The size comes from
 * ImageUtil.getIconSize and the padding from the photo_icon_padding dimension, and the icon is
 * drawn with an anti-aliased paint. The written file is the one whose cached copy CacheEvictTask
 * later removes from memory.
 */
package app.fentatec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

import app.icondata.PhotoItem;
import app.util.ImageSaver;
import app.util.ResourceUtil;
import app.util.ImageUtil;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class IconSaveTask implements Runnable {
    public final Bitmap bitmap;
    public final PhotoItem iconItem;
    public final PhotoFentaTec window;
    public IconSaveTask(PhotoFentaTec window, Bitmap bitmap, PhotoItem iconItem) {
        this.window = window;
        this.bitmap = bitmap;
        this.iconItem = iconItem;
    }
    @Override
    public void run() {
        Context context = window.getContext();
        // write cache
        int iconSize = ImageUtil.getIconSize(context);
        int padding = ResourceUtil.getDimension(R.dimen.photo_icon_padding) * iconSize / ImageUtil.getIconSize(context);
        Bitmap icon = ImageUtil.makeIcon(bitmap, iconSize, padding, new Paint(Paint.ANTI_ALIAS_FLAG));
        ImageSaver.save(icon, iconItem.iconPath, true);
    }
}
