package app.picker;

import android.os.Message;

import app.core.AppCore;

/**
 * Sends a picker request to the presenter that opens the picker.
 */
public class PhotoPicker {

    public void send(Message message) {
        AppCore.getInstance().handler.sendMessage(message);
    }
}
