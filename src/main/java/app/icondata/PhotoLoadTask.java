package app.icondata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Loads the stored photo icons into out. They are stored in the "funny" preferences under
 * "funny_photo_icons", one "iconPath\tphotoPath" line per icon, which the RollingEngine reads too.
 */
public class PhotoLoadTask implements Runnable {
    public final Context context;
    public final ArrayList<PhotoItem> out;

    public PhotoLoadTask(Context context, ArrayList<PhotoItem> out) {
        this.context = context;
        this.out = out;
    }

    @Override
    public void run() {
        out.addAll(read(context));
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS);
    }

    public static ArrayList<PhotoItem> read(Context context) {
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (String line : prefs(context).getString("funny_photo_icons", "").split("\n")) {
            String[] parts = line.split("\t", -1);
            if (parts.length == 2 && !parts[0].isEmpty()) {
                PhotoItem item = new PhotoItem();
                item.iconPath = parts[0];
                item.photoPath = parts[1];
                items.add(item);
            }
        }
        return items;
    }

    /** Stores the photos of the list (the add cell is left out). */
    public static void write(Context context, ArrayList<PhotoItem> items) {
        StringBuilder text = new StringBuilder();
        for (PhotoItem item : items) {
            if (item.type == 1)
                text.append(item.iconPath).append('\t').append(item.photoPath).append('\n');
        }
        prefs(context).edit().putString("funny_photo_icons", text.toString()).commit();
    }
}
