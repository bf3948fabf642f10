/*
 * Window listing photos as editable icons in a two-column grid, with a placeholder add item at
 * index 0 whenever the list is non-empty. Showing the window (state 1) starts a fresh load whose
 * results replace photos. Picking, editing and deleting each set photosChanged. Hiding the window
 * (state 4) flushes the image cache and, if that flag is set, sends ICONS_CHANGED and broadcasts
 * an intent. Picked photos go with an output list to a PhotoIconSaver run through TaskRunner, and
 * edits go through PhotoIconEditWindow, whose result IconSaveTask saves before CacheEvictTask
 * runs.
 */
package app.fentatec;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppCore;
import app.core.BaseWindow;
import app.core.ContentPresenter;
import app.core.message.MessageCodes;
import app.icondata.PhotoDeleteTask;
import app.icondata.PhotoItem;
import app.icondata.PhotoListListener;
import app.icondata.PhotoLoadCallback;
import app.icondata.PhotoLoadTask;
import app.picker.PhotoPicker;
import app.picker.PhotoPickerParams;
import app.picker.PickedPhoto;
import app.picker.PickerListener;
import app.util.ImageCache;
import app.util.ResourceUtil;
import app.util.StorageConfig;
import app.util.TaskRunner;
import app.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class PhotoFentaTec extends BaseWindow {

    /**
     * loadingView is shown while a load or a pick is being processed; emptyView is the empty-state
     * add prompt, visible while the list holds no more than the add item.
     */
    public View loadingView, emptyView;
    public RecyclerView recyclerView;
    /**
     * Adapter data: when non-empty, index 0 is a type-0 add item and the real photos follow. An
     * empty list has not yet received any photos; deleting every photo leaves just the add item.
     */
    public ArrayList<PhotoItem> photos = new ArrayList<>();
    public PhotoIconAdapter adapter;
    public LayoutInflater windowInflater, itemInflater;
    /**
     * Tells the hide handler whether to announce a change. Adds, edits and deletes set it, while
     * loads keep whatever value it had.
     */
    public boolean photosChanged = false;

    /**
     * Flushed on every hide; CacheEvictTask removes edited icons from its memory cache by icon
     * path.
     */
    public ImageCache imageCache;

    /**
     * Gives each cell equal left and right spacing and a larger bottom gap, leaving the top at
     * zero.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing = ResourceUtil.getDimension(R.dimen.space_2);
        public int bottomSpacing = ResourceUtil.getDimension(R.dimen.space_16);
        public GridSpacingDecoration(PhotoFentaTec window) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With spacing s and two columns, neighbouring cells sit 2s apart while the outer
            // edges get s.
            outRect.left = outRect.right = spacing;
            outRect.bottom = bottomSpacing;
        }
    }

    public class AddPhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            launchPicker();
        }
    }

    public class PhotoPickListener implements PickerListener {

        @Override
        public void onPicked(ArrayList<PickedPhoto> pickedPhotos) {
            if (pickedPhotos.isEmpty()) {
                // not picked!
                return;
            }
            onPhotosPicked(pickedPhotos);
        }
    }

    /**
     * Works out how many more photos may be picked under a cap of 29, shows a toast when none are
     * left, and otherwise sends a PICK_PHOTOS message to a new PhotoPicker.
     */
    public void launchPicker() {
        PhotoPickerParams params = new PhotoPickerParams();
        PhotoPicker picker = new PhotoPicker();

        int maxSize = 29;
        int maxCount;
        if (!photos.isEmpty()) {
            // we have one empty photo item
            maxCount = maxSize - (photos.size() - 1);
        } else {
            maxCount = maxSize;
        }
        if (maxCount <= 0) {
            String string = ResourceUtil.getString(R.string.photo_picker_max_limit);
            if (string != null) {
                // The #photo_num# placeholder is filled with the cap, 29.
                string = string.replace("#photo_num#", String.valueOf(maxSize));
            }
            ImageUtil.showToast(string);
            // no more photos can be picked
            return;
        }
        params.maxCount = maxCount;
        params.mode = 1;
        params.callback = new PhotoPickListener();
        // The parameters travel in message.obj with PICK_PHOTOS as what, and params.callback
        // receives the pick.
        Message message = Message.obtain();
        message.obj = params;
        message.what = MessageCodes.PICK_PHOTOS;
        picker.send(message);
    }

    /**
     * Host handed to PhotoListUpdater; its only member links back to this window.
     */
    public class PhotoPickerCallback implements PhotoListHost {
        public final PhotoFentaTec window = PhotoFentaTec.this;
    }

    private void onPhotosPicked(ArrayList<PickedPhoto> photoList) {
        if (photoList.isEmpty()) return;
        loadingView.setVisibility(View.VISIBLE);
        final Context context = getContext();
        PhotoListHost callback = new PhotoPickerCallback();
        final ArrayList<PhotoItem> outItems = new ArrayList<>();
        PhotoIconSaver task = new PhotoIconSaver(context, photoList, outItems);
        // The task and the updater share outItems, which is how the converted items reach the
        // updater.
        TaskRunner.runAsync(1, task, new PhotoListUpdater(callback, outItems));
    }

    public class PhotoLoadListener implements PhotoListListener {
        @Override
        public void onLoaded(ArrayList<PhotoItem> items) {
            loadingView.setVisibility(View.GONE);
            // A load replaces the list, and loading alone is no change to announce.
            boolean changed = photosChanged;
            // The list is emptied and the adapter notified before addPhotos, so addPhotos starts
            // from an empty list and puts the add item back at index 0.
            photos.clear();
            adapter.notifyDataSetChanged();
            addPhotos(items);
            // addPhotos sets photosChanged for any non-empty batch, so the value saved above is
            // written back here.
            photosChanged = changed;
        }
    }

    /**
     * Example: a first batch of 3 into an empty list gives the add item plus 3, so 4 entries, and
     * hides emptyView; a later batch of 2 brings it to 6. An empty batch only re-checks emptyView.
     */
    public void addPhotos(ArrayList<PhotoItem> items) {
        if (!items.isEmpty()) {
            photosChanged = true;

            if (photos.isEmpty()) {
                // the first entry is the add item
                PhotoItem fakePhoto = new PhotoItem();
                fakePhoto.type = 0;
                photos.add(fakePhoto);
            }
            photos.addAll(items);
            adapter.notifyDataSetChanged();
        }
        // More than one entry means at least one real photo besides the add item.
        emptyView.setVisibility(photos.size() > 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Holds the cell's views; onBindViewHolder switches between addLayout and photoView by item
     * type.
     */
    public class PhotoIconViewHolder extends RecyclerView.ViewHolder {
        public View addLayout;
        public View photoView;
        public ImageView iconView;

        public View editButton;
        public View deleteButton;
        public View addButton;

        public PhotoIconViewHolder(View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.photo_icon_item_add_layout);
            photoView = itemView.findViewById(R.id.photo_icon_item_photo);
            iconView = itemView.findViewById(R.id.photo_icon_item_icon);

            editButton = itemView.findViewById(R.id.photo_icon_item_edit);
            deleteButton = itemView.findViewById(R.id.photo_icon_item_delete);
            addButton = itemView.findViewById(R.id.photo_icon_item_add_bt);
        }
    }

    /**
     * Receives PhotoIconEditWindow's results on behalf of this window.
     */
    public class PhotoEditListener implements PhotoIconEditWindow.PhotoIconEditListener {

        public final PhotoFentaTec window;

        public PhotoEditListener(PhotoFentaTec window) {
            this.window = window;
        }

        @Override
        public void onIconEdited(PhotoItem photo, Bitmap result) {
            // After marking the change, IconSaveTask writes the new icon file, and CacheEvictTask,
            // given as its callback, drops the stale cached copy and refreshes the grid.
            photosChanged = true;

            CacheEvictTask callback = new CacheEvictTask(window, photo);
            // write cache
            IconSaveTask task = new IconSaveTask(window, result, photo);
            TaskRunner.runAsync(1, task, callback);
        }

        @Override
        public void onShow() {

        }

        @Override
        public void onDismiss() {
            // Dropping the reference on dismiss makes the next edit or icon tap build a new
            // dialog.
            editWindow = null;
        }
    }

    /**
     * Binds photos to cells and handles clicks on the icon, edit, delete and add views of every
     * cell.
     */
    public class PhotoIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // type is ignored
            View itemView = itemInflater.inflate(R.layout.photo_icon_item_layout, null);
            return new PhotoIconViewHolder(itemView);
        }

        protected PhotoIconAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoIconViewHolder viewHolder = (PhotoIconViewHolder) holder;
            PhotoItem item = photos.get(position);
            // Each clickable view carries the item as its tag, so onClick can tell which entry a
            // click belongs to.
            viewHolder.iconView.setTag(item);
            viewHolder.iconView.setOnClickListener(this);

            viewHolder.editButton.setTag(item);
            viewHolder.editButton.setOnClickListener(this);

            viewHolder.deleteButton.setTag(item);
            viewHolder.deleteButton.setOnClickListener(this);

            viewHolder.addButton.setTag(item);
            viewHolder.addButton.setOnClickListener(this);

            // Any type other than 1 is shown as the add item, so the type-0 placeholder gets the
            // add layout and real photos get their icon.
            boolean isAddItem = item.type != 1;
            if (isAddItem) {
                viewHolder.photoView.setVisibility(View.INVISIBLE);
                viewHolder.addLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.photoView.setVisibility(View.VISIBLE);
                viewHolder.addLayout.setVisibility(View.GONE);
                // The icon is decoded from disk on each bind, so the rebind after an edit shows
                // the newly saved file.
                viewHolder.iconView.setImageBitmap(BitmapFactory.decodeFile(item.iconPath));
            }
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onClick(View v) {
            final PhotoItem item;
            Object tag = v.getTag();
            if (tag instanceof PhotoItem) {
                item = (PhotoItem) tag;
            } else {
                item = null;
            }

            switch (v.getId()) {
                case R.id.photo_icon_item_edit:
                case R.id.photo_icon_item_icon:
                    // Edit and icon clicks without a PhotoItem tag are ignored; delete relies on
                    // deletePhoto's own null check.
                    if (item == null) {
                        return;
                    }
                    // Editing needs the source photo on disk; if the file is gone the click does
                    // nothing.
                    if (ImageUtil.fileExists(item.photoPath)) {
                        // An existing dialog is reused, with its item and bitmap replaced on each
                        // edit.
                        if (editWindow == null) {
                            editWindow = new PhotoIconEditWindow(getContext());
                            editWindow.listener = new PhotoEditListener(PhotoFentaTec.this);
                        }
                        editWindow.item = item;
                        // load bitmap
                        int maxSize = Math.min(ResourceUtil.getDimension(R.dimen.photo_icon_size_big), 512);
                        Bitmap bitmap = ImageUtil.decodeBitmap(item.photoPath, maxSize, maxSize);
                        if (bitmap != null) {
                            editWindow.layout.setEditLayout(bitmap);
                        }
                        // A failed decode dismisses and drops the dialog rather than showing it
                        // without a photo.
                        if (bitmap == null) {
                            // failed
                            editWindow.dismiss();
                            editWindow = null;
                        } else {
                            editWindow.show();
                        }
                    }
                    break;
                case R.id.photo_icon_item_delete:
                    deletePhoto(item);
                    break;
                case R.id.photo_icon_item_add_bt:
                    launchPicker();
                    break;
                default:
                    break;
            }
        }
    }

    public PhotoIconEditWindow editWindow;

    /**
     * A null item is ignored. Otherwise the entry leaves the list at once, the empty view is
     * updated and a change is marked, then the item is handed to a PhotoDeleteTask posted to
     * TaskRunner.
     */
    private void deletePhoto(PhotoItem item) {
        if (item == null) {
            return;
        }
        item.selected = false;
        photos.remove(item);
        adapter.notifyDataSetChanged();
        // Deleting the last photo leaves only the add item, a size of 1, so the empty prompt shows
        // again.
        emptyView.setVisibility(photos.size() > 1 ? View.GONE : View.VISIBLE);

        photosChanged = true;
        // file
        Context context = getContext();
        TaskRunner.post(1, new PhotoDeleteTask(context, item));
    }

    /**
     * Builds the layout, a two-column vertical grid and the image cache. The loading view is shown
     * only when the photo folder exists and holds at least one file; the load itself waits for
     * state 1.
     */
    public PhotoFentaTec(Context context, ContentPresenter presenter) {
        super(context, presenter);

        itemInflater = LayoutInflater.from(context);

        setTitle(R.string.photo_icon);
        windowInflater = LayoutInflater.from(context);
        imageCache = new ImageCache(getContext());

        View layout = windowInflater.inflate(R.layout.photo_icon_window_layout, null);
        ViewGroup container = getBaseLayer();
        container.addView(layout, getContentLPForBaseLayer());

        emptyView = layout.findViewById(R.id.rolling_photo_empty_add_layout);
        View addBt = layout.findViewById(R.id.rolling_photo_empty_add_bt);
        addBt.setOnClickListener(new AddPhotoClickListener());

        loadingView = layout.findViewById(R.id.loading_layout);

        recyclerView = layout.findViewById(R.id.rolling_photo_recycler_view);
        adapter = new PhotoIconAdapter();
        final LinearLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // spacer
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
        recyclerView.setAdapter(adapter);
        File file = new File(StorageConfig.instance.rootPath + "/photo/");
        boolean exists = false;
        if (file.exists()) {
            // listFiles returns null when the path is not a readable directory, and that case
            // counts as no photos.
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                exists = true;
            }
        }
        if (exists) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);

        // 4: hidden
        if (state == 4) {
            // save
            imageCache.flush();
            if (photosChanged) {
                // The flag is cleared first, so one visit gives at most one notification.
                photosChanged = false;
                // notify the change
                AppCore.getInstance().sendMessage(MessageCodes.ICONS_CHANGED);
                Context context = getContext();
                try {
                    // A failed broadcast is only printed; the ICONS_CHANGED message has already
                    // been sent.
                    context.sendBroadcast(new Intent("photo_icon_changed"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 1: about to show
        if (state == 1) {
            // load photos
            Context context = getContext();
            // 一次性加载
            PhotoListListener callback = new PhotoLoadListener();
            // Each show loads into a fresh output list, and the results replace the list through
            // addPhotos.
            ArrayList<PhotoItem> outItems = new ArrayList<>();
            PhotoLoadTask task = new PhotoLoadTask(context, outItems);
            TaskRunner.runAsync(1, task, new PhotoLoadCallback(callback, outItems));
        }
    }

}
