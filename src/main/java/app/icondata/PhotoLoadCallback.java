package app.icondata;

import java.util.ArrayList;

/**
 * Runs on the main thread after PhotoLoadTask and hands the loaded list to the listener.
 */
public class PhotoLoadCallback implements Runnable {
    public final PhotoListListener listener;
    public final ArrayList<PhotoItem> list;

    public PhotoLoadCallback(PhotoListListener listener, ArrayList<PhotoItem> list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void run() {
        listener.onLoaded(list);
    }
}
