package app.rolling.resource;

import app.core.ContentPresenter;
import app.core.message.MessageCodes;

/**
 * Claims ICONS_CHANGED; the preview and the wallpaper hear the broadcasts that go with it.
 */
public class ResourceManager extends ContentPresenter {

    public ResourceManager() {
        addId(MessageCodes.ICONS_CHANGED);
    }
}
