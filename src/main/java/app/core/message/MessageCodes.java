/*
 * Lists the unique message codes, 1 to 19, that AppCore matches against each presenter's
 * pendingIds.
 */
package app.core.message;

/**
 * Codes of the messages that AppCore hands to the presenters that claimed them.
 */
public class MessageCodes {
    /**
     * Sent by StartupTasks.DoneTask to show the home window.
     */
    public static final int OPEN_HOME = 1;
    public static final int OPEN_APP_ICONS = 2;
    public static final int OPEN_PHOTO_ICONS = 3;
    public static final int OPEN_SETTINGS = 4;
    public static final int START_ROLLING = 5;
    public static final int OPEN_WALLPAPER = 6;
    public static final int RATE_APP = 7;
    public static final int OPEN_MORE = 8;
    public static final int OPEN_PURCHASE = 9;
    public static final int OPEN_FEEDBACK = 10;
    public static final int OPEN_WEB = 11;
    public static final int REFRESH_ICONS = 12;
    public static final int ICONS_CHANGED = 13;
    public static final int PICK_PHOTOS = 14;
    public static final int MSG_EDIT_IMAGE = 15;
    public static final int OPEN_ICON_CONFIG = 16;
    public static final int UPDATE_ICON_CONFIG = 17;
    public static final int APP_REC_LOAD = 18;
    public static final int APP_REC_REFRESH = 19;
}
