/*
 * Presenter configuration that registers two message codes through addId: one to open the icon
 * config and one to update it.
 */
package app.defaults;

import app.core.ContentPresenter;
import app.core.message.MessageCodes;

public class DefaultIconConfig extends ContentPresenter {

    public DefaultIconConfig() {
        addId(MessageCodes.OPEN_ICON_CONFIG);
        addId(MessageCodes.UPDATE_ICON_CONFIG);
    }

}
