package app.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {

    /**
     * Writes the bitmap to path (PNG when png is true, else JPEG) and returns the path, or null
     * when the write fails.
     */
    public static String save(Bitmap bitmap, String path, boolean png) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
