/*
 * Receives a loaded photo list and posts PhotoLoadedTasker on TaskRunner queue 2, which calls
 * updateState(1) on the owning IconListWindow and then appends each photo to its items as a
 * ListItem of type 1.
 */
package app.fentatec;

import com.app.rolling.data.ListItem;
import app.picker.PickedPhoto;
import com.app.rolling.data.PhotoLoadListener;
import app.util.TaskRunner;

import java.util.ArrayList;

public class PhotoListCallback implements PhotoLoadListener {

    public final IconListWindow owner ;

    public PhotoListCallback(IconListWindow owner) {
        this.owner = owner;
    }
    @Override
    public void onPhotosLoaded(ArrayList<PickedPhoto> photos) {
        TaskRunner.post(2, new PhotoLoadedTasker(this, photos));
    }


    private class PhotoLoadedTasker implements Runnable {

        final PhotoListCallback callback;
        final ArrayList<PickedPhoto> list;

        PhotoLoadedTasker(PhotoListCallback callback, ArrayList<PickedPhoto> list) {
            this.callback = callback;
            this.list = list;
        }

        @Override
        public void run() {
            callback.owner.updateState(1);
            // Appending under the lock on items means code synchronizing on that list sees the
            // whole batch or none of it.
            synchronized (callback.owner.items) {
                for (PickedPhoto entry : this.list) {
                    ListItem item = new ListItem();
                    item.type = 1;
                    item.entry = entry;
                    callback.owner.items.add(item);
                }
            }
        }
    }

}
