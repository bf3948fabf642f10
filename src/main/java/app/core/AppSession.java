/*
 * Ties the running HostActivity to its context and window service. Building the session creates a
 * WindowNavigator, which also becomes WindowNavigator.instance.
 */
package app.core;

import android.content.Context;

import app.fentatec.WindowNavigator;

/**
 * State of the running HostActivity, from its onCreate to its onDestroy.
 */
public class AppSession {
    public static AppSession instance;
    public static boolean externalLaunch;
    public static boolean started;

    public final Context context;
    public final HostActivity activity;
    public final ServiceHolder service;
    public boolean resumed;

    public AppSession(HostActivity activity) {
        this.activity = activity;
        this.context = activity;
        // The service is a WindowNavigator, so a new session replaces the static navigator.
        this.service = new WindowNavigator(activity);
    }
}
