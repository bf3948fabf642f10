/*
 * Claims PICK_PHOTOS through addId and answers a message by showing an IconListWindow built from
 * the picker parameters it carries.
 */
package app.rolling.photo.data;

import android.os.Message;

import app.core.ContentPresenter;
import app.core.message.MessageCodes;
import app.fentatec.IconListWindow;
import app.picker.PhotoPickerParams;

/**
 * Opens the photo picker for the request of PICK_PHOTOS.
 */
public class PhotoManager extends ContentPresenter {

    public PhotoManager() {
        addId(MessageCodes.PICK_PHOTOS);
    }

    @Override
    public void onMessage(Message msg) {
        // msg.obj must hold PhotoPickerParams, or the cast throws.
        service.showWindow(new IconListWindow(context, this, (PhotoPickerParams) msg.obj));
    }
}
