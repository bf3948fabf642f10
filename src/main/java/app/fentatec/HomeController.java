/*
 * Routes home-screen events and messages. The constructor registers for four event bus ids and a
 * set of message codes, and publishes itself in the static instance. onMessage opens windows
 * through service, launches activities, or starts the wallpaper chooser and store page through
 * startForResult. A permission result either rechecks the drawer's market state or shows a denial
 * dialog, and a matching activity result schedules DelayedCheck. canHandle and handleEvent may
 * finish the host activity or pop the current window.
 */
package app.fentatec;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import app.core.Controller;
import app.core.ActivityResult;
import app.core.AppSession;
import app.core.ContentPresenter;
import app.core.Event;
import app.core.EventBus;
import app.core.PermissionResult;
import com.app.core.WindowStack;
import com.app.core.ids.EventIds;
import app.core.message.MessageCodes;
import com.app.core.ids.RequestCodes;
import com.app.ui.dialog.MessageDialog;
import com.galreria.funny.rolling.ShowActivity;
import com.galreria.funny.rolling.WallpaperService;
import app.util.TaskRunner;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class HomeController extends ContentPresenter {


    /**
     * Holds the most recently constructed controller; each constructor call overwrites it.
     */
    public static HomeController instance;
    /**
     * Set when OPEN_HOME shows the drawer, so a granted permission result can call checkMarket on
     * it; null until then.
     */
    public HomeDrawer drawer;
    public TaskRunner taskRunner = new TaskRunner(context);

    public HomeController() {
        {
            // onEvent branches on these four ids; any other id reaching it falls to the last
            // branch and is logged.
            EventBus.getInstance().register(this, EventIds.LIFECYCLE);
            EventBus.getInstance().register(this, EventIds.STATE_TOGGLE);
            EventBus.getInstance().register(this, EventIds.PERMISSION_RESULT);
            EventBus.getInstance().register(this, EventIds.ACTIVITY_RESULT);

            // The ids added here include every code onMessage switches on; OPEN_MORE,
            // OPEN_PURCHASE, OPEN_FEEDBACK, OPEN_WEB and REFRESH_ICONS have no case there.
            this.addId(MessageCodes.OPEN_HOME);
            this.addId(MessageCodes.RATE_APP);
            this.addId(MessageCodes.OPEN_MORE);
            this.addId(MessageCodes.OPEN_PURCHASE);
            this.addId(MessageCodes.OPEN_FEEDBACK);
            this.addId(MessageCodes.START_ROLLING);

            this.addId(MessageCodes.OPEN_WALLPAPER);
            this.addId(MessageCodes.OPEN_WEB);
            this.addId(MessageCodes.OPEN_SETTINGS);
            this.addId(MessageCodes.OPEN_APP_ICONS);
            this.addId(MessageCodes.OPEN_PHOTO_ICONS);
            this.addId(MessageCodes.REFRESH_ICONS);

            HomeController.instance = this;
        }
    }

    @Override
    public void onEvent(Event event) {
        if(event.id == EventIds.LIFECYCLE) {

        } else if(event.id == EventIds.STATE_TOGGLE) {
            ((Boolean) event.data).booleanValue();
        } else if(event.id == EventIds.PERMISSION_RESULT) {
            PermissionResult result = (PermissionResult)event.data;
            // Only results carrying PERMISSION_REQUEST are handled.
            if(result == null || result.requestCode != RequestCodes.PERMISSION_REQUEST) {
                return;
            }
            // Granted only when results exist and none of them is denied
            boolean allGranted = false;
            // A null grantResults leaves allGranted false, while an empty array skips the loop and
            // counts as granted. Example: {GRANTED, DENIED} breaks at the second entry with false.
            if(result.grantResults != null) {
                allGranted = true;
                for(int granted:result.grantResults) {
                    if(granted == PackageManager.PERMISSION_DENIED) {
                        allGranted = false;
                        break;
                    }
                }
            }
            if(allGranted) {
                if(drawer != null) {
                    drawer.checkMarket();
                }
            } else {
                // Denial shows a dialog with one button that is also the default; its listener
                // only holds the context.
                MessageDialog dialog = new MessageDialog(context);
                dialog.setTitleText(dialog.getContext().getString(R.string.permission_denied_dialog));
                dialog.setMessage(R.string.permission_denied_dialog_msg);
                dialog.addButton(144470, R.string.yes);
                dialog.setDefaultButton(144470);
                dialog.listener = new ContextDialogListener(context);
                dialog.show();
            }


        } else if(event.id == EventIds.ACTIVITY_RESULT) {
            ActivityResult result = (ActivityResult)event.data;
            // Only ACTIVITY_REQUEST, the code OPEN_WALLPAPER passes to startForResult, schedules
            // the delayed check.
            if(result.requestCode == RequestCodes.ACTIVITY_REQUEST) {
                // DelayedCheck runs 100 ms later through TaskRunner on queue 2.
                TaskRunner.postDelayed(2, new DelayedCheck(this), 100L);
            }
        } else {
            Log.e("sss", "sss");
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case MessageCodes.OPEN_HOME:
                // A new drawer replaces any earlier one in the field, so later permission results
                // reach the latest drawer.
                drawer = new HomeDrawer(context, this);
                service.showWindow(drawer);
                break;
            case MessageCodes.OPEN_APP_ICONS:
                service.showWindow(new AppFentaTec(context, this));
                break;
            case MessageCodes.OPEN_PHOTO_ICONS:
                service.showWindow(new PhotoFentaTec(context, this));
                break;
            case MessageCodes.OPEN_SETTINGS:
                service.showWindow(new SettingsPage(context, this));
                break;
            case MessageCodes.START_ROLLING:
                // Launched directly on context rather than through startForResult, so no result
                // event follows.
                context.startActivity(new Intent(context, ShowActivity.class));
                break;
            case MessageCodes.OPEN_WALLPAPER: {
                // Opens the live wallpaper chooser with WallpaperService preselected; its request
                // code is the one onEvent checks for ACTIVITY_RESULT.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(context, WallpaperService.class));
                startForResult(intent, RequestCodes.ACTIVITY_REQUEST);
                break;
            }
            case MessageCodes.RATE_APP:
                // Opens the store page for this package; a negative request code means Android
                // delivers no activity result.
                startForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + context.getPackageName())), -1);
                break;
        }
    }

    /**
     * When no app can handle the intent, the exception is printed and nothing else happens.
     */
    private void startForResult(Intent intent, int requestCode) {
        try {
            session.activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canHandle(Controller window) {

        // Acts only when this controller is the stack's root window; with no stack, only when
        // getController() is null.
        WindowStack stack = WindowNavigator.instance.windowStack;
        if(getController() == (stack == null ? null : stack.getRootWindow())) {

            long lastTime = this.context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).
                    getLong("funny_rate_us_time", 0);
            long current = SystemClock.uptimeMillis();
            boolean timeStored;
            // A stored time within 20 minutes (1,200,000 ms) of the current uptime leads to
            // finishing the activity without updating it; otherwise the current uptime is stored.
            // Example: stored 5,000,000, now 5,600,000 gives 600,000 < 1,200,000, so the activity
            // finishes. 0 means nothing stored, and Math.abs measures a stored time ahead of now
            // by its distance.
            if (lastTime > 0 && Math.abs(current - lastTime) < 20 * 60 * 1000) {
                timeStored = false;
            } else {
                context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).
                        edit().putLong("funny_rate_us_time", SystemClock.uptimeMillis()).apply();

                timeStored = true;
            }


            if (!timeStored) {
                AppSession appSession = AppSession.instance;
                // With no AppSession instance nothing is finished.
                if (appSession != null) {
                    appSession.activity.finish();
                }
            }
        }
        // Returns false in every case; its effects are only the stored time or the finish.
        return false;
    }

    @Override
    public void handleEvent(Controller window) {
        // With the drawer on top the whole activity finishes; otherwise the window is popped only
        // if it is this presenter's controller.
        if(WindowNavigator.getCurrentWindow() instanceof HomeDrawer) {
            session.activity.finish();
        } else if(getController() == window) {
            WindowNavigator.popWindow(true);
        }
    }

    public class DelayedCheck implements Runnable {

       public final HomeController controller;

        public DelayedCheck(HomeController controller) {
            this.controller = controller;
        }
        @Override
        public void run() {
            // Nothing left to do once the delay has passed
        }
    }
}
