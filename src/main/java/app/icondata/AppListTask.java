/*
 * Queries the package manager for every activity that handles MAIN with the LAUNCHER category. For
 * each match it appends an AppItem with its label, icon and stored selection. It appends to the
 * caller's list without clearing it. It runs on whichever thread calls run; RollingEngine calls it
 * directly, and AppSelectTask writes the same keys.
 */
package app.icondata;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

/**
 * Fills the list with the device's launcher activities and their stored selection ("funny"
 * preferences, key "app_sel_" + package + "/" + activity; nothing stored means selected).
 */
public class AppListTask implements Runnable {
    public final Context context;
    public final ArrayList<AppItem> list;

    public AppListTask(Context context, ArrayList<AppItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void run() {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        SharedPreferences prefs = context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS);
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            ActivityInfo activity = info.activityInfo;
            AppItem item = new AppItem();
            item.packageName = activity.packageName;
            item.activityName = activity.name;
            item.label = String.valueOf(info.loadLabel(pm));
            item.icon = info.loadIcon(pm);
            // For package p with activity p.Main the key is app_sel_p/p.Main. A missing key yields
            // true.
            item.selected = prefs.getBoolean("app_sel_" + item.packageName + "/" + item.activityName, true);
            list.add(item);
        }
    }
}
