/*
 * Robolectric tests, with native graphics, for the photo-icon window and its picker. setUp writes
 * three files to the cache directory, two PNGs whose left half is red and right half blue plus a
 * one-byte file that cannot decode, and serves their paths through a fake MediaStore provider.
 * Helpers open the window, pick gallery rows through the picker and check whether closing the
 * window announces a change; tests cover adding, reloading after a restart, editing, deleting, the
 * 29-photo cap and a photo view dropping a stale load.
 */
package app.fentatec;

import static org.junit.Assert.*;
import static app.fentatec.AppIconsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.util.ArrayList;

import app.core.AppCore;
import app.core.ContentPresenter;
import app.core.message.MessageCodes;
import app.icondata.PhotoItem;
import app.icondata.PhotoLoadTask;
import app.util.StorageConfig;
import app.util.TaskRunner;
import com.galreria.funny.widget.PhotoIconView;
import lib.core.util.PhotoCacheHelper;
import com.galreria.funny.rolling.RollingActivity;
import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIconsTest {
    /**
     * Static so the provider, which Robolectric instantiates itself, sees the paths added by
     * setUp.
     */
    static final ArrayList<String> gallery = new ArrayList<>();
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<RollingActivity> controller;
    ArrayList<Integer> messages = new ArrayList<>();

    /** The device's images, as MediaStore gives them. */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection and order: every query returns one DATA column holding
         * each gallery path in insertion order.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : gallery) cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Cleared because the list is static and would otherwise grow across tests.
        gallery.clear();
        for (String name : new String[]{"red_left.png", "broken.jpg", "second.png"}) {
            File file = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // 120x80 image: x 0 to 59 red, 60 to 119 blue.
                Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.BLUE);
                new Canvas(bitmap).drawRect(0, 0, 60, 80, new Paint() {{ setColor(Color.RED); }});
                // Only PNG names get real image data; broken.jpg holds one byte, so decoding it
                // fails.
                if (name.endsWith("png")) bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); else out.write(1);
            }
            gallery.add(file.getPath());
        }
        // Registers the fake provider under the MediaStore authority so image queries reach it.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        controller = Robolectric.buildActivity(RollingActivity.class).setup();
        new ContentPresenter() {
            public void onMessage(Message msg) { messages.add(msg.what); }
        }.addId(MessageCodes.ICONS_CHANGED);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * photos is the expected size of window.photos, which, once any photo exists, also holds the
     * add entry at index 0; with 0 the empty view must show instead.
     */
    PhotoFentaTec open(int photos) throws Exception {
        AppCore.getInstance().sendMessage(MessageCodes.OPEN_PHOTO_ICONS);
        PhotoFentaTec window = (PhotoFentaTec) WindowNavigator.getCurrentWindow();
        waitFor(() -> window.loadingView.getVisibility() == View.GONE && window.photos.size() == photos
                && (photos == 0 || cell(window, 0, R.id.photo_icon_item_add_bt) != null));
        assertEquals(photos == 0 ? View.VISIBLE : View.GONE, window.emptyView.getVisibility());
        return window;
    }

    /**
     * Null when the position has no bound view holder yet, which lets waitFor conditions poll it.
     */
    static View cell(PhotoFentaTec window, int position, int id) {
        RecyclerView.ViewHolder holder = window.recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    /** Opens the picker from the empty view or the add cell, ticks the rows and confirms. */
    IconListWindow pick(PhotoFentaTec window, int... rows) throws Exception {
        (window.photos.isEmpty() ? window.emptyView.findViewById(R.id.rolling_photo_empty_add_bt)
                : cell(window, 0, R.id.photo_icon_item_add_bt)).performClick();
        // The picker opens asynchronously, so wait for it to become the current window.
        waitFor(() -> WindowNavigator.getCurrentWindow() instanceof IconListWindow);
        IconListWindow picker = (IconListWindow) WindowNavigator.getCurrentWindow();
        GridView grid = picker.gridView;
        // Waits until each gallery file has a grid cell, the broken one included.
        waitFor(() -> picker.loadingView.getVisibility() == View.GONE && grid.getChildCount() == gallery.size());
        // Passes the row as both position and id, which ticks that row.
        for (int row : rows) grid.performItemClick(grid.getChildAt(row), row, row);
        // Confirming must close the picker and return to the photo window.
        picker.okButton.performClick();
        assertSame(window, WindowNavigator.getCurrentWindow());
        return picker;
    }

    /**
     * Samples a point near the left edge, red in the source images; a null bitmap reads as 0,
     * which never equals a colour checked here.
     */
    static int pixel(Bitmap icon) {
        return icon == null ? 0 : icon.getPixel(8, 20);
    }

    /**
     * Clears recorded messages and broadcasts first, so only what closing the window sends is
     * checked; both the message and the photo_icon_changed broadcast must match the expectation.
     */
    void hideAnnounces(boolean announced) {
        messages.clear();
        shadowOf(app).clearBroadcastIntents();
        WindowNavigator.popWindow(true);
        assertEquals(announced, messages.contains(MessageCodes.ICONS_CHANGED));
        assertEquals(announced, shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "photo_icon_changed".equals(i.getAction())));
    }

    @Test
    public void addsPickedPhotosLoadsThemAgainAndAnnounces() throws Exception {
        PhotoFentaTec window = open(0);
        // With no stored photos the picker allows 29.
        assertEquals(29, pick(window, 0, 1).params.maxCount);
        // Row 1 is broken.jpg and cannot decode, so only row 0 is added: the add entry plus one
        // photo make 2.
        waitFor(() -> window.photos.size() == 2 && cell(window, 0, R.id.photo_icon_item_add_bt) != null);
        pick(window, 2);
        waitFor(() -> window.photos.size() == 3 && window.recyclerView.getChildCount() == 3);
        assertEquals(View.GONE, window.loadingView.getVisibility() | window.emptyView.getVisibility());
        // Index 0 is the add entry, type 0.
        assertEquals(0, window.photos.get(0).type);
        int size = app.getResources().getDimensionPixelSize(R.dimen.photo_icon_size_big);
        for (int i = 1; i < 3; i++) {
            PhotoItem item = window.photos.get(i);
            // i = 1 maps to gallery 0 and i = 2 to gallery 2, in pick order; each icon is a square
            // of photo_icon_size_big saved under rootPath/photo.
            assertEquals(gallery.get(i * 2 - 2), item.photoPath);
            assertEquals(StorageConfig.instance.rootPath + "/photo", new File(item.iconPath).getParent());
            Bitmap icon = BitmapFactory.decodeFile(item.iconPath);
            assertEquals(size + "x" + size, icon.getWidth() + "x" + icon.getHeight());
        }
        // Storage is written asynchronously and holds the two photos, not the add entry.
        waitFor(() -> PhotoLoadTask.read(app).size() == 2);
        hideAnnounces(true);
        // Recreating the activity checks the list is read back from storage: open(3) is the add
        // entry plus two photos, the newest last.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(RollingActivity.class).setup();
        assertEquals(gallery.get(2), open(3).photos.get(2).photoPath);
    }

    @Test
    public void editRendersTheIconAgainAndDeleteRemovesIt() throws Exception {
        PhotoFentaTec window = open(0);
        pick(window, 0);
        // After picking row 0 the photo sits at position 1, behind the add entry.
        waitFor(() -> window.photos.size() == 2 && cell(window, 1, R.id.photo_icon_item_edit) != null);
        PhotoItem item = window.photos.get(1);
        assertEquals(Color.RED, pixel(BitmapFactory.decodeFile(item.iconPath)));

        // The edit button opens the editor; leaving with close must keep the icon file unchanged,
        // still red at the sample point.
        cell(window, 1, R.id.photo_icon_item_edit).performClick();
        waitFor(() -> window.editWindow.layout.iconView.getWidth() > 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_icon_edit_close_bt).performClick();
        waitFor(() -> window.editWindow == null);
        assertEquals(Color.RED, pixel(BitmapFactory.decodeFile(item.iconPath)));
        // Tapping the icon also opens the editor; reverse then OK rewrites the icon so the sampled
        // pixel turns blue, both in the file and in the cell's drawable.
        cell(window, 1, R.id.photo_icon_item_icon).performClick();
        waitFor(() -> window.editWindow.layout.iconView.getWidth() > 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_icon_edit_reverse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_icon_edit_ok_bt).performClick();
        waitFor(() -> pixel(BitmapFactory.decodeFile(item.iconPath)) == Color.BLUE && cell(window, 1, R.id.photo_icon_item_icon) != null
                && pixel(((BitmapDrawable) ((ImageView) cell(window, 1, R.id.photo_icon_item_icon)).getDrawable()).getBitmap()) == Color.BLUE);
        hideAnnounces(true);

        // Reopens with the stored photo, then hides and shows the same window object; settle lets
        // queue 1 work started by showing finish before the list is checked.
        PhotoFentaTec again = open(2);
        WindowNavigator.popWindow(true);
        WindowNavigator.instance.showWindow(again);
        settle();
        assertEquals(2, again.photos.size());
        waitFor(() -> cell(again, 1, R.id.photo_icon_item_delete) != null);
        // Deleting the only photo leaves just the add entry, size 1, and shows the empty view; the
        // icon file and the stored entry go asynchronously.
        cell(again, 1, R.id.photo_icon_item_delete).performClick();
        assertEquals(1, again.photos.size());
        assertEquals(View.VISIBLE, again.emptyView.getVisibility());
        waitFor(() -> !new File(item.iconPath).exists() && PhotoLoadTask.read(app).isEmpty());
        hideAnnounces(true);
    }

    /** Waits until what queue 1 holds now has run and handed its result to the main thread. */
    static void settle() throws Exception {
        // The one-element array lets the callback lambda set a flag the enclosing method reads.
        boolean[] done = {false};
        TaskRunner.runAsync(1, () -> {}, () -> done[0] = true);
        waitFor(() -> done[0]);
    }

    @Test
    public void aPhotoViewGivenANewPathIgnoresTheLoadOfTheOldOne() throws Exception {
        PhotoIconView view = new PhotoIconView(app, null);
        view.setPhotoCacheHelper(new PhotoCacheHelper());
        // Clearing the path right after starting a load of gallery 0 must keep that decode's
        // result out: after settle photoBitmap stays null.
        view.setPhotoPath(gallery.get(0));
        view.setPhotoPath(null);
        settle();
        assertNull(view.photoBitmap);
        // A new valid path does load.
        view.setPhotoPath(gallery.get(2));
        settle();
        assertNotNull(view.photoBitmap);
    }

    @Test
    public void capsAtTwentyNinePhotosAndAnEmptyPickChangesNothing() throws Exception {
        PhotoFentaTec window = open(0);
        // Confirming with no rows ticked adds nothing, stores nothing, keeps the empty view and
        // announces nothing.
        pick(window);
        assertTrue(window.photos.isEmpty() && PhotoLoadTask.read(app).isEmpty() && window.emptyView.isShown());
        hideAnnounces(false);

        ArrayList<PhotoItem> stored = new ArrayList<>();
        // 28 stored entries, all pointing at second.png, so the window opens with 29 entries
        // counting the add entry.
        for (int i = 0; i < 28; i++) {
            stored.add(new PhotoItem());
            stored.get(i).iconPath = stored.get(i).photoPath = gallery.get(2);
        }
        PhotoLoadTask.write(app, stored);
        PhotoFentaTec full = open(29);
        // Only 29 − 28 = 1 more fits, so the second ticked row is refused with a toast naming 1
        // and one photo is added, giving 30 entries.
        IconListWindow picker = pick(full, 0, 2);
        assertEquals(1, picker.params.maxCount);
        assertEquals(1, picker.picked.size());
        String limit = app.getString(R.string.photo_picker_max_limit);
        assertEquals(limit.replace("#photo_num#", "1"), ShadowToast.getTextOfLatestToast());
        waitFor(() -> full.photos.size() == 30 && cell(full, 0, R.id.photo_icon_item_add_bt) != null);

        // At 29 photos the add cell leaves this window current and shows the limit toast naming
        // 29.
        cell(full, 0, R.id.photo_icon_item_add_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(full, WindowNavigator.getCurrentWindow());
        assertEquals(limit.replace("#photo_num#", "29"), ShadowToast.getTextOfLatestToast());
    }
}
