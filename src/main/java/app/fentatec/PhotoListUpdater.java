package app.fentatec;

import android.view.View;

import com.app.rolling.data.SavePhotoListTask;
import app.icondata.PhotoItem;
import app.util.TaskRunner;

import java.util.ArrayList;

/**
 * Saves a picked photo list in the background and adds it to the window. Empty lists change
 * nothing besides hiding the loading view.
 */
public final class PhotoListUpdater implements Runnable {

    public final ArrayList<PhotoItem> items;
    public final PhotoListHost owner;

    public PhotoListUpdater(PhotoListHost photoListHost, ArrayList<PhotoItem> items) {
        this.owner = photoListHost;
        this.items = items;
    }

    @Override
    public void run() {
        // The owner must be a PhotoFentaTec.PhotoPickerCallback. Any other PhotoListHost throws
        // ClassCastException.
        PhotoFentaTec window = ((PhotoFentaTec.PhotoPickerCallback) owner).window;
        window.loadingView.setVisibility(View.GONE);
        if(!items.isEmpty()) {
            // The save task gets a shallow copy, so later changes to items leave its list
            // unchanged.
            TaskRunner.post(1, new SavePhotoListTask(window.getContext(), new ArrayList<>(items)));
            window.addPhotos(items);
        }
    }
}
