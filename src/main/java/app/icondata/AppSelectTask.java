package app.icondata;

import android.content.Context;

/**
 * Stores one app's selection under the key AppListTask and the RollingEngine read.
 */
public class AppSelectTask implements Runnable {
    public final Context context;
    public final AppItem item;

    public AppSelectTask(Context context, AppItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void run() {
        context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("app_sel_" + item.packageName + "/" + item.activityName, item.selected).commit();
    }
}
