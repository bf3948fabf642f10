/*
 * Claims MSG_EDIT_IMAGE and answers a message by showing a background editor window, then handing
 * it the message's EditTarget.
 */
package app.rolling.setting;

import android.os.Message;

import app.core.ContentPresenter;
import app.core.message.MessageCodes;
import app.fentatec.BgEditWindow;
import app.fentatec.EditTarget;

/**
 * Opens the background editor on the EditTarget of MSG_EDIT_IMAGE.
 */
public class SettingManager extends ContentPresenter {

    public SettingManager() {
        addId(MessageCodes.MSG_EDIT_IMAGE);
    }

    @Override
    public void onMessage(Message msg) {
        BgEditWindow window = new BgEditWindow(context, this);
        service.showWindow(window);
        // Setup runs only after showWindow, and msg.obj must be an EditTarget.
        window.setupWindow((EditTarget) msg.obj);
    }
}
