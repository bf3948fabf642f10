package com.app.core.ids;

/**
 * Ids of the events that HostActivity posts on the EventBus.
 */
public class EventIds {
    public static final int LIFECYCLE = 1;
    /** Visibility of the host activity changed; the data is a Boolean. */
    public static final int STATE_TOGGLE = 2;
    public static final int PERMISSION_RESULT = 3;
    public static final int ACTIVITY_RESULT = 4;
}
