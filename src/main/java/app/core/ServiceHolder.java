package app.core;

import android.content.Context;

import com.app.core.WindowStack;

/**
 * The window service: the stack of windows shown in the activity.
 */
public class ServiceHolder {
    public final WindowStack windowStack;

    public ServiceHolder(Context context) {
        windowStack = new WindowStack(context);
    }

    /** The window on top, or null. */
    public Controller getController() {
        return windowStack.getTopWindow();
    }

    public void showWindow(Controller window) {
        windowStack.push(window);
    }

    /** Closes the top window (windows here close without an animation). */
    public void closeTopWindow(boolean animated) {
        windowStack.pop(animated);
    }
}
