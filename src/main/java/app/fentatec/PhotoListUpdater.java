package app.fentatec;

import android.content.Context;
import android.view.View;

import com.app.rolling.data.SavePhotoListTask;
import app.util.TaskRunner;

import java.util.ArrayList;

/**
 * Saves a picked photo list in the background and adds it to the window. Empty lists change
 * nothing besides hiding the loading view.
 */
public final class PhotoListUpdater implements Runnable {

    public final ArrayList items;
    public final PhotoListHost owner;

    public PhotoListUpdater(PhotoListHost photoListHost, ArrayList items) {
        this.owner = photoListHost;
        this.items = items;
    }

    @Override
    public void run() {
        PhotoListHost photoListHost = owner;
        ArrayList arrayList = items;
        // The owner must be a PhotoFentaTec.PhotoPickerCallback. Any other PhotoListHost throws
        // ClassCastException.
        PhotoFentaTec window = ((PhotoFentaTec.PhotoPickerCallback)photoListHost).window;
        window.loadingView.setVisibility(View.GONE);
        if(!arrayList.isEmpty()) {
            Context context = window.getContext();

            // The save task gets a shallow copy, so later changes to arrayList leave its list
            // unchanged.
            ArrayList src = (ArrayList)arrayList.clone();
            TaskRunner.post(1, new SavePhotoListTask(context, src));
            window.addPhotos(arrayList);

        }  else {
            window.photos.isEmpty();
        }
    }
}
