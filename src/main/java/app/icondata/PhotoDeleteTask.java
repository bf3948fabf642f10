/*
 * Deletes the icon file, then rewrites the stored list without any entry whose iconPath equals the
 * item's.
 */
package app.icondata;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes a photo icon's file and its stored entry.
 */
public class PhotoDeleteTask implements Runnable {
    public final Context context;
    public final PhotoItem item;

    public PhotoDeleteTask(Context context, PhotoItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void run() {
        // The delete result is ignored, so the entry is removed even when the file was already
        // gone.
        new File(item.iconPath).delete();
        ArrayList<PhotoItem> items = PhotoLoadTask.read(context);
        // Walking backwards keeps the entries not yet checked in place as others are removed.
        // Duplicate entries are all removed.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).iconPath.equals(item.iconPath))
                items.remove(i);
        }
        PhotoLoadTask.write(context, items);
    }
}
