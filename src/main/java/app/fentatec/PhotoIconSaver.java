/*
 * Turns each picked photo into a PNG icon on disk and appends a PhotoItem for every one that
 * saved, all on whatever thread runs it. The caller's results list is filled in place in input
 * order, and photos that fail to become an icon or to save are left out.
 */
package app.fentatec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.SystemClock;

import app.picker.PickedPhoto;
import app.icondata.PhotoItem;
import app.util.ImageSaver;
import app.util.ResourceUtil;
import app.util.StorageConfig;
import app.util.ImageUtil;

import java.util.ArrayList;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public final class PhotoIconSaver implements Runnable {

    public final Context context;
    public final ArrayList<PickedPhoto> photos;
    public final ArrayList<PhotoItem> results;

    public PhotoIconSaver(Context context, ArrayList<PickedPhoto> photos, ArrayList<PhotoItem> results) {
        this.context = context;
        this.photos = photos;
        this.results = results;
    }

    @Override
    public void run() {
        int iconSize = ImageUtil.getIconSize(context);
        // Multiplying and then dividing by the same icon size gives back the dimension: 8 * 96 /
        // 96 = 8. An icon size of 0 throws ArithmeticException.
        int padding = ResourceUtil.getDimension(R.dimen.photo_icon_padding) * iconSize / (ImageUtil.getIconSize(context));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        String folder = StorageConfig.instance.rootPath + "/photo/";
        for(PickedPhoto photo : this.photos) {
            Bitmap src = ImageUtil.decodeBitmap(photo.path, iconSize, iconSize);
            src = ImageUtil.makeIcon(src, iconSize, padding, paint);
            if(src != null) {
                // The file name joins the current uptime with the hash of the source path, e.g.
                // 123456_-98765.png. The bitmap is recycled right after saving, whether or not the
                // save worked.
                String path = ImageSaver.save(src, folder + SystemClock.uptimeMillis() + "_" + photo.path.hashCode() + ".png", true);
                if(!src.isRecycled()) {
                    src.recycle();
                }

                if(path != null) {
                    PhotoItem item = new PhotoItem();
                    item.photoPath = photo.path;
                    item.iconPath = path;
                    item.type = 1;
                    results.add(item);
                }
            }
        }
    }
}
