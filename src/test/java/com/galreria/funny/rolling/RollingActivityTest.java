/*
 * Exercises RollingActivity together with its window stack, message hub and event bus under
 * Robolectric. Each test opens the activity with setup and a looper idle, then acts through views,
 * key events or direct calls. tearDown destroys the activity only while AppSession.instance is
 * still set, because a test that already destroyed it leaves that null. Cases cover the home
 * drawer as root, navigation and back, window show and hide states, launched intents and result
 * routing, the internal-launch flag, finishing on back, permission requests and the denial dialog,
 * message filtering by claimed id, and event routing with full cleanup on destroy.
 */
package com.galreria.funny.rolling;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.core.AppCore;
import app.core.AppSession;
import app.core.BaseWindow;
import app.core.ContentPresenter;
import app.core.Event;
import app.core.EventBus;
import app.core.message.MessageCodes;
import app.fentatec.AppFentaTec;
import app.fentatec.HomeController;
import app.fentatec.HomeDrawer;
import app.fentatec.PhotoFentaTec;
import app.fentatec.SettingsPage;
import app.fentatec.WindowNavigator;
import com.app.core.ids.EventIds;
import com.app.core.ids.RequestCodes;
import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

@RunWith(RobolectricTestRunner.class)
public class RollingActivityTest {
    /**
     * Kept in a field so tearDown can destroy whichever activity the test opened.
     */
    ActivityController<RollingActivity> controller;

    RollingActivity open() {
        controller = Robolectric.buildActivity(RollingActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Runs every task posted to the main looper, so window transitions and deferred work settle
     * before asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Skipped when the activity was already destroyed and AppSession.instance is null, which
        // avoids destroying twice.
        if (AppSession.instance != null)
            controller.pause().stop().destroy();
    }

    @Test
    public void opensHomeDrawerAsRootWithEmptyAdFrame() {
        open();
        assertTrue(WindowNavigator.instance.windowStack.getRootWindow() instanceof HomeDrawer);
        assertSame(WindowNavigator.instance.windowStack.getRootWindow(), WindowNavigator.getCurrentWindow());
        ViewGroup ad = WindowNavigator.getCurrentWindow().findViewById(R.id.admob_native);
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void homeButtonsOpenTheirWindowsAndBackReturnsHome() {
        RollingActivity activity = open();
        int[] buttons = {R.id.rolling_app_icon, R.id.rolling_photo_icon, R.id.rolling_settings};
        Class<?>[] windows = {AppFentaTec.class, PhotoFentaTec.class, SettingsPage.class};
        // For each home button, opening its window must hide the drawer and show a non-empty
        // title; back must return to the same drawer instance, show it again and leave the
        // activity running.
        for (int i = 0; i < buttons.length; i++) {
            HomeDrawer home = (HomeDrawer) WindowNavigator.getCurrentWindow();
            home.findViewById(buttons[i]).performClick();
            idle();
            BaseWindow window = (BaseWindow) WindowNavigator.getCurrentWindow();
            assertEquals(windows[i], window.getClass());
            assertEquals(View.VISIBLE, window.titleView.getVisibility());
            assertTrue(window.titleView.getText().length() > 0);
            assertEquals(View.INVISIBLE, home.getVisibility());
            back(activity);
            assertSame(home, WindowNavigator.getCurrentWindow());
            assertEquals(View.VISIBLE, home.getVisibility());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void windowsHearShowAndHide() {
        open();
        ArrayList<Integer> states = new ArrayList<>();
        ContentPresenter presenter = WindowNavigator.getCurrentWindow().presenter;
        // An anonymous window records every state it is told of; showing it and then popping it
        // must report 1 and then 4, in that order.
        BaseWindow window = new BaseWindow(AppSession.instance.context, presenter) {
            @Override
            public void onStateChanged(int state) {
                states.add(state);
            }
        };
        WindowNavigator.instance.showWindow(window);
        WindowNavigator.popWindow(true);
        assertEquals(java.util.Arrays.asList(1, 4), states);
    }

    @Test
    public void startAndWallpaperButtonsStartActivities() {
        RollingActivity activity = open();
        View home = WindowNavigator.getCurrentWindow();
        home.findViewById(R.id.rolling_start).performClick();
        assertEquals(ShowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The wallpaper button asks the system live wallpaper picker for this app's
        // WallpaperService, using the activity request code so the result can be matched.
        home.findViewById(R.id.rolling_wallpaper).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
        assertEquals(RequestCodes.ACTIVITY_REQUEST, started.requestCode);
        assertEquals(WallpaperService.class.getName(), ((android.content.ComponentName) started.intent
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());

        // A handler registered for ACTIVITY_RESULT must receive the delivered result wrapped as
        // app.core.ActivityResult, and HomeController must also be among that id's handlers.
        ArrayList<Event> heard = new ArrayList<>();
        EventBus.getInstance().register(heard::add, EventIds.ACTIVITY_RESULT);
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, null);
        assertEquals(RequestCodes.ACTIVITY_REQUEST, ((app.core.ActivityResult) heard.get(0).data).requestCode);
        assertTrue(EventBus.getInstance().handlers.get(EventIds.ACTIVITY_RESULT).contains(HomeController.instance));
    }

    /**
     * Sends a full back press, down then up, and idles so any pop or finish posted by the handler
     * runs.
     */
    static void back(RollingActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void onlyTheInternalLaunchExtraMarksALaunchInternal() {
        // Only the exact launch_from_internal extra clears the external flag; a new intent with
        // any other value sets it again.
        controller = Robolectric.buildActivity(RollingActivity.class,
                new Intent().putExtra("launch_info", "launch_from_internal")).setup();
        assertFalse(AppSession.externalLaunch);
        controller.newIntent(new Intent().putExtra("launch_info", "other"));
        assertTrue(AppSession.externalLaunch);
    }

    @Test
    public void backOnHomeFinishesTheActivity() {
        RollingActivity activity = open();
        back(activity);
        // back() has already idled pending tasks, so one more second is given for work posted with
        // a delay before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsAreAskedAndADenialShowsTheDialog() {
        RollingActivity activity = open();
        // Opening without granted storage permissions must request them with the permission
        // request code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(RequestCodes.PERMISSION_REQUEST, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // When both permissions are granted no dialog appears; one denial brings up the dialog,
        // worded from string resources, and its yes button dismisses it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowDialog.getLatestDialog());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View yes = dialog.findViewById(144470);
        assertEquals(activity.getString(R.string.yes), ((TextView) yes).getText().toString());
        assertTrue(hasText(dialog.getWindow().getDecorView(), activity.getString(R.string.permission_denied_dialog)));
        assertTrue(hasText(dialog.getWindow().getDecorView(), activity.getString(R.string.permission_denied_dialog_msg)));
        yes.performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly; it
     * returns on the first match.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    @Test
    public void grantedPermissionsAreNotAsked() {
        // Both storage permissions are granted before opening, so no request should be made.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RollingActivity activity = open();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void messagesGoOnlyToPresentersThatClaimedThem() {
        open();
        ArrayList<Integer> got = new ArrayList<>();
        // A presenter that records each message code it is handed.
        ContentPresenter presenter = new ContentPresenter() {
            @Override
            public void onMessage(android.os.Message msg) {
                got.add(msg.what);
            }
        };
        int before = AppCore.getInstance().listeners.size();
        // Adding three ids, one of them repeated, must register the presenter as a listener once
        // and keep two distinct pending ids, so duplicates are ignored.
        presenter.addId(MessageCodes.REFRESH_ICONS);
        presenter.addId(MessageCodes.OPEN_WEB);
        presenter.addId(MessageCodes.OPEN_WEB);
        assertEquals(before + 1, AppCore.getInstance().listeners.size());
        assertEquals(2, presenter.pendingIds.size());
        // Of the two messages sent, only the claimed OPEN_WEB reaches the presenter, and OPEN_MORE
        // is dropped.
        AppCore.getInstance().sendMessage(MessageCodes.OPEN_WEB);
        AppCore.getInstance().sendMessage(MessageCodes.OPEN_MORE);
        assertEquals(java.util.Collections.singletonList(MessageCodes.OPEN_WEB), got);
    }

    @Test
    public void eventsGoToTheirIdsListenersAndDestroyClearsAll() {
        open();
        ArrayList<Event> visibility = new ArrayList<>();
        ArrayList<Event> other = new ArrayList<>();
        // Pause then resume must fire STATE_TOGGLE twice, with false and then true, and nothing on
        // LIFECYCLE.
        EventBus.getInstance().register(visibility::add, EventIds.STATE_TOGGLE);
        EventBus.getInstance().register(other::add, EventIds.LIFECYCLE);
        controller.pause();
        controller.resume();
        assertEquals(2, visibility.size());
        assertEquals(Boolean.FALSE, visibility.get(0).data);
        assertEquals(Boolean.TRUE, visibility.get(1).data);
        assertTrue(other.isEmpty());

        // Destroy must clear the session, every message listener and every event handler,
        // including the two registered here.
        controller.pause().stop().destroy();
        assertNull(AppSession.instance);
        assertEquals(0, AppCore.getInstance().listeners.size());
        assertEquals(0, EventBus.getInstance().handlers.size());
    }
}
