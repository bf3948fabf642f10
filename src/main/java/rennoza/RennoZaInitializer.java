/*
 * Presenter that, on construction, claims the APP_REC_LOAD and APP_REC_REFRESH message codes
 * through addId.
 */
package rennoza;

import app.core.ContentPresenter;
import app.core.message.MessageCodes;

public class RennoZaInitializer extends ContentPresenter {

    public RennoZaInitializer() {
        addId(MessageCodes.APP_REC_LOAD);
        addId(MessageCodes.APP_REC_REFRESH);
    }
}
