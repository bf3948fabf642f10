package app.icondata;

import java.util.ArrayList;

/**
 * Runs on the main thread after AppListTask and hands the loaded list to the listener.
 */
public class AppListCallback implements Runnable {
    public final AppListListener listener;
    public final ArrayList<AppItem> list;

    public AppListCallback(AppListListener listener, ArrayList<AppItem> list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void run() {
        listener.onLoaded(list);
    }
}
