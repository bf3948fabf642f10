/*
 * Robolectric tests for the settings page, opened by OPEN_SETTINGS after RollingActivity starts.
 * Each test drives one row and checks the value written to the funny shared preferences and the
 * broadcast sent; PICK_PHOTOS requests are captured so a test can answer the picker's callback
 * itself with a chosen file. The rows covered are icon number, icon size, touch, rate, and
 * background pick, edit and delete.
 */
package app.fentatec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.core.AppCore;
import app.core.ContentPresenter;
import app.core.message.MessageCodes;
import app.picker.PhotoPickerParams;
import app.picker.PickedPhoto;
import app.settings.widget.ValueSeekBarItem;
import app.ui.settings.SettingItem;
import app.util.StorageConfig;
import com.galreria.funny.rolling.RollingActivity;
import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    ActivityController<RollingActivity> controller;
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS);
    /**
     * Each PICK_PHOTOS message's object, in arrival order; pick takes the first.
     */
    ArrayList<PhotoPickerParams> requests = new ArrayList<>();
    SettingsPage page;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(RollingActivity.class).setup();
        new ContentPresenter() {
            @Override
            public void onMessage(Message msg) {
                requests.add((PhotoPickerParams) msg.obj);
            }
        }.addId(MessageCodes.PICK_PHOTOS);
        AppCore.getInstance().sendMessage(MessageCodes.OPEN_SETTINGS);
        page = (SettingsPage) WindowNavigator.getCurrentWindow();
        // Lets the page run its posted setup before a test reads its views.
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Advances the main looper by 100 ms of fake time, running whatever falls due.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Reports whether any broadcast with the action was sent, then clears the list, so each check
     * sees only broadcasts since the previous call; broadcast("") is used just to clear.
     */
    boolean broadcast(String action) {
        boolean sent = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            sent |= action.equals(intent.getAction());
        shadowOf(app).clearBroadcastIntents();
        return sent;
    }

    @Test
    public void iconNumberShowsStoredValueAndStoresDragEnd() {
        ValueSeekBarItem item = page.iconNumberView;
        // With nothing stored the title shows 24 and the seek bar position maps back to 24.
        assertEquals("24", item.titleView.getText().toString());
        assertEquals(24, item.toValue(item.seekBar.getProgress()));
        // 0 maps to progress 0 and 80 to progress 100, the ends of the bar, and both map back
        // exactly.
        for (int value : new int[]{0, 80}) {
            item.setCurValue(value);
            assertEquals(value == 0 ? 0 : 100, item.seekBar.getProgress());
            assertEquals(value, item.toValue(item.seekBar.getProgress()));
        }
        // The value is stored when the drag ends: onStopTrackingTouch writes 80 and sends
        // app_icon_changed.
        shadowOf(item.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(item.seekBar);
        assertEquals(80, prefs.getInt("funny_icon_num", 0));
        assertTrue(broadcast("app_icon_changed"));
    }

    @Test
    public void iconSizeChecksStoredValueAndStoresAChange() {
        // With nothing stored, id 2 is checked.
        assertEquals(2, page.iconSizeView.getCheckedId());
        // setSelect only moves the check: nothing is stored or broadcast.
        page.iconSizeView.setSelect(3);
        assertFalse(prefs.contains("funny_icon_size"));
        assertFalse(broadcast("icon_size_changed"));
        // A click on radio id 1 stores 1 and sends icon_size_changed.
        page.iconSizeView.radioGroup.findViewById(1).performClick();
        assertEquals(1, prefs.getInt("funny_icon_size", 0));
        assertTrue(broadcast("icon_size_changed"));
    }

    @Test
    public void touchRowTogglesAndStores() {
        // Touch starts enabled; a click flips it, stores false under funny_wallpaper_enable and
        // broadcasts.
        assertTrue(page.touchView.getValue());
        page.touchView.performClick();
        assertFalse(page.touchView.getValue());
        assertFalse(prefs.getBoolean("funny_wallpaper_enable", true));
        assertTrue(broadcast("touch_enable_changed"));
    }

    @Test
    public void rateRowOpensStorePage() {
        // The rows share the touch row's parent; the one titled with ratting_app is clicked.
        ViewGroup rows = (ViewGroup) page.touchView.getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof SettingItem && app.getString(R.string.ratting_app)
                    .equals(((SettingItem) row).titleView.getText().toString()))
                row.performClick();
        }
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Expects a VIEW intent for the Play Store page of this package.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()), intent.getData());
    }

    /**
     * image true writes a 40x60 PNG, false writes text bytes that cannot decode; returns the path
     * in the files directory.
     */
    String file(String name, boolean image) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (image)
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            else
                out.write("not an image".getBytes());
        }
        return file.getPath();
    }

    /**
     * Clicking the background row must request one photo and open the picker; the test closes the
     * picker itself and hands the path to the request's callback as the single picked photo.
     */
    void pick(String path) {
        page.backgroundView.performClick();
        idle();
        PhotoPickerParams request = requests.remove(0);
        assertEquals(1, request.maxCount);
        assertTrue(WindowNavigator.getCurrentWindow() instanceof IconListWindow);
        WindowNavigator.popWindow(false);
        PickedPhoto photo = new PickedPhoto();
        photo.path = path;
        request.callback.onPicked(new ArrayList<>(java.util.Collections.singletonList(photo)));
    }

    @Test
    public void pickedPhotoBecomesBackgroundAndNonImageChangesNothing() throws Exception {
        // A file that is not an image leaves the preference unset, keeps the summary visible and
        // sends nothing.
        pick(file("text.jpg", false));
        assertNull(prefs.getString("funny_bg_path", null));
        assertEquals(View.VISIBLE, page.backgroundView.summaryView.getVisibility());
        assertFalse(broadcast("background_changed"));

        String photo = file("photo.png", true);
        // A real image is stored by its own path, swaps the summary for the image panel and
        // broadcasts.
        pick(photo);
        assertEquals(photo, prefs.getString("funny_bg_path", null));
        assertEquals(View.VISIBLE, page.backgroundView.imagePanel.getVisibility());
        assertEquals(View.GONE, page.backgroundView.summaryView.getVisibility());
        assertTrue(broadcast("background_changed"));
    }

    /**
     * Clicks the first button of the row to open the editor, checks the photo is shown, presses
     * the given editor button and expects to be back on the page.
     */
    BgEditWindow edit(ViewGroup buttons, int button) {
        buttons.getChildAt(0).performClick();
        idle();
        BgEditWindow editor = (BgEditWindow) WindowNavigator.getCurrentWindow();
        assertNotNull(editor.editLayout.photoView.getDrawable());
        editor.findViewById(button).performClick();
        idle();
        assertSame(page, WindowNavigator.getCurrentWindow());
        return editor;
    }

    @Test
    public void editSavesBgJpgAndDeleteClears() throws Exception {
        String photo = file("photo.png", true);
        pick(photo);
        // Clears the broadcast left by the pick.
        broadcast("");
        // The image panel's second child holds the buttons: child 0 edits, child 1 deletes.
        ViewGroup buttons = (ViewGroup) page.backgroundView.imagePanel.getChildAt(1);
        // Exiting keeps the original path and sends nothing.
        edit(buttons, R.id.bg_edit_exit_bt);
        assertEquals(photo, prefs.getString("funny_bg_path", null));
        assertFalse(broadcast("background_changed"));

        // OK saves to rootPath/bg/bg.jpg, points the preference there and broadcasts.
        edit(buttons, R.id.bg_edit_ok_bt);
        String saved = StorageConfig.instance.rootPath + "/bg/bg.jpg";
        assertEquals(saved, prefs.getString("funny_bg_path", null));
        assertTrue(new File(saved).isFile());
        assertTrue(broadcast("background_changed"));

        // Delete clears the path, shows the summary again and broadcasts.
        buttons.getChildAt(1).performClick();
        assertNull(prefs.getString("funny_bg_path", null));
        assertEquals(View.VISIBLE, page.backgroundView.summaryView.getVisibility());
        assertTrue(broadcast("background_changed"));
    }
}
