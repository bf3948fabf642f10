/*
 * Robolectric tests for the app-icon selection window. setUp registers two launchable fake
 * packages, starts RollingActivity, and a presenter records each ICONS_CHANGED message. openWindow
 * sends OPEN_APP_ICONS and waits for the loading view to go and the grid to fill; the tests then
 * toggle a cell, check the stored preference, and check that closing the window sends one message
 * and an app_icon_changed broadcast when the selection changed and nothing when it did not.
 */
package app.fentatec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.core.AppCore;
import app.core.ContentPresenter;
import app.core.message.MessageCodes;
import app.icondata.AppItem;
import com.galreria.funny.rolling.RollingActivity;
import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

@RunWith(RobolectricTestRunner.class)
public class AppIconsTest {
    static final String ALPHA = "com.example.alpha", BETA = "com.example.beta";
    ActivityController<RollingActivity> controller;
    Application app = RuntimeEnvironment.getApplication();
    ArrayList<Integer> messages = new ArrayList<>();

    @Before
    public void setUp() {
        // Each package gets an activity named pkg + ".Main" with a MAIN/LAUNCHER filter, which is
        // what makes it launchable; the tests later expect that name as the item's activityName.
        for (String pkg : new String[]{ALPHA, BETA}) {
            ComponentName name = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
        }
        controller = Robolectric.buildActivity(RollingActivity.class).setup();
        // The presenter only collects message codes; addId registers it for ICONS_CHANGED.
        new ContentPresenter() {
            @Override
            public void onMessage(Message msg) {
                messages.add(msg.what);
            }
        }.addId(MessageCodes.ICONS_CHANGED);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Polls up to 200 times, each round advancing the main looper by 20 ms of fake time and
     * sleeping 20 ms of real time so background threads can finish, about 4 s at most; fails if
     * the condition is still false.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Checks that the loading view shows right after the open message, then idles until the icon
     * list arrives.
     */
    AppFentaTec openWindow() throws InterruptedException {
        AppCore.getInstance().sendMessage(MessageCodes.OPEN_APP_ICONS);
        AppFentaTec window = (AppFentaTec) WindowNavigator.getCurrentWindow();
        assertEquals(View.VISIBLE, window.loadingLayout.getVisibility());
        for (int i = 0; i < 200 && window.appIcons.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the list is in, but the loading view stays for its minimum time (600 ms)
        assertEquals(View.VISIBLE, window.loadingLayout.getVisibility());
        // waitFor advances fake time, which lets the loading view's minimum time run out.
        waitFor(() -> window.loadingLayout.getVisibility() == View.GONE && window.gridView.getChildCount() > 0);
        return window;
    }

    /**
     * Returns null when no entry has the package, so a failed lookup shows up as a
     * NullPointerException in the caller.
     */
    static AppItem item(AppFentaTec window, String pkg) {
        for (AppItem item : window.appIcons)
            if (item.packageName.equals(pkg))
                return item;
        return null;
    }

    /**
     * Reads the AppItem each cell carries as its tag; only cells currently laid out as grid
     * children are searched.
     */
    static View cell(AppFentaTec window, String pkg) {
        GridView grid = window.gridView;
        for (int i = 0; i < grid.getChildCount(); i++)
            if (((AppItem) grid.getChildAt(i).getTag()).packageName.equals(pkg))
                return grid.getChildAt(i);
        return null;
    }

    /**
     * True if any broadcast sent so far in this test had the app_icon_changed action.
     */
    boolean announced() {
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            if ("app_icon_changed".equals(intent.getAction()))
                return true;
        return false;
    }

    @Test
    public void listsLaunchableAppsAndStoresToggledSelection() throws Exception {
        AppFentaTec window = openWindow();
        for (String pkg : new String[]{ALPHA, BETA}) {
            AppItem item = item(window, pkg);
            assertEquals(pkg + ".Main", item.activityName);
            assertNotNull(item.label);
            assertNotNull(item.icon);
            // Every app starts selected, with its select box showing.
            assertTrue(item.selected);
            assertEquals(View.VISIBLE, cell(window, pkg).findViewById(R.id.app_icon_select_box).getVisibility());
        }

        View alpha = cell(window, ALPHA);
        // A click deselects at once and hides the box; the preference is written asynchronously,
        // hence the waitFor.
        alpha.performClick();
        assertEquals(View.INVISIBLE, alpha.findViewById(R.id.app_icon_select_box).getVisibility());
        // Key format app_sel_<package>/<activity>, here
        // app_sel_com.example.alpha/com.example.alpha.Main; false means deselected.
        String key = "app_sel_" + ALPHA + "/" + ALPHA + ".Main";
        waitFor(() -> app.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).contains(key));
        assertFalse(app.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS).getBoolean(key, true));

        // Closing after a change must yield exactly one ICONS_CHANGED message plus the broadcast.
        WindowNavigator.popWindow(true);
        assertEquals(java.util.Collections.singletonList(MessageCodes.ICONS_CHANGED), messages);
        assertTrue(announced());

        // Reopening must read the stored selection back: alpha off, beta still on.
        AppFentaTec again = openWindow();
        assertFalse(item(again, ALPHA).selected);
        assertTrue(item(again, BETA).selected);
        assertEquals(View.INVISIBLE, cell(again, ALPHA).findViewById(R.id.app_icon_select_box).getVisibility());
    }

    /**
     * Opening and closing without a toggle must neither message nor broadcast.
     */
    @Test
    public void hidingWithoutChangeAnnouncesNothing() throws Exception {
        openWindow();
        WindowNavigator.popWindow(true);
        assertTrue(messages.isEmpty());
        assertFalse(announced());
    }
}
