/*
 * Gives static access to the window stack of the most recently constructed navigator, one of which
 * AppSession creates for each HostActivity. Before any navigator exists, getCurrentWindow returns
 * null and popWindow does nothing.
 */
package app.fentatec;

import android.content.Context;

import app.core.Controller;
import app.core.ServiceHolder;

/**
 * Static access to the window service of the running session.
 */
public class WindowNavigator extends ServiceHolder {
    public static WindowNavigator instance;

    public WindowNavigator(Context context) {
        super(context);
        instance = this;
    }

    public static Controller getCurrentWindow() {
        return instance == null ? null : instance.getController();
    }

    public static void popWindow(boolean animated) {
        if (instance != null)
            instance.closeTopWindow(animated);
    }
}
