package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

/**
 * Image files, icons and the stored background and touch settings ("funny" preferences).
 */
public class ImageUtil {
    /** The photo viewer while it is open. */
    public static Activity photoShowActivity;

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean fileExists(String path) {
        return !isEmpty(path) && new File(path).isFile();
    }

    public static Bitmap decodeBitmap(String path) {
        return fileExists(path) ? BitmapFactory.decodeFile(path) : null;
    }

    /** Decodes the file sampled down to no less than width x height, or null. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        if (!fileExists(path))
            return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean isValidImage(String path) {
        if (!fileExists(path))
            return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** Side of a photo icon in pixels. */
    public static int getIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.photo_icon_size_big);
    }

    /** A size x size icon: the picture centre-cropped inside the padding, or null without one. */
    public static Bitmap makeIcon(Bitmap src, int size, int padding, Paint paint) {
        if (src == null || src.isRecycled())
            return null;
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        int side = Math.min(src.getWidth(), src.getHeight());
        int left = (src.getWidth() - side) / 2;
        int top = (src.getHeight() - side) / 2;
        new Canvas(icon).drawBitmap(src, new Rect(left, top, left + side, top + side),
                new Rect(padding, padding, size - padding, size - padding), paint);
        return icon;
    }

    public static void showToast(String text) {
        showToast(ResourceUtil.context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static String getBackgroundPath(Context context) {
        return context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).getString("funny_bg_path", null);
    }

    public static void saveBackgroundPath(Context context, String path) {
        context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).edit().putString("funny_bg_path", path).commit();
    }

    public static boolean isTouchEnabled(Context context) {
        return context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).getBoolean("funny_wallpaper_enable", true);
    }

    /**
     * Makes the preview and the wallpaper draw their icons again over the new background; no icon
     * file or selection is deleted.
     */
    public static void clearIcons(Context context) {
        notifyBackgroundChanged(context);
    }

    /** Tells the preview and the wallpaper to reload the background. */
    public static void notifyBackgroundChanged(Context context) {
        try {
            context.sendBroadcast(new Intent("background_changed"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
