/*
 * Fills a grid with the device's photos and keeps the user's ticked photos in picked, in tick
 * order. The constructor posts LoadTask with TaskRunner.post(1, ...). LoadTask first posts an
 * empty-list refresh. It then reads MediaStore and passes the photos whose files still exist to
 * PhotoListCallback. Each tap toggles a photo within the limit and calls updateState. updateState
 * sets the loading view and the OK count, then posts a grid refresh with TaskRunner.post(2, ...).
 * Confirming calls presenter.handleEvent, then hands a copy of picked to the callback.
 */
package app.fentatec;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.rolling.data.ListItem;

import java.util.ArrayList;

import app.core.BaseWindow;
import app.core.ContentPresenter;
import app.picker.PhotoPickerParams;
import app.picker.PickedPhoto;
import app.util.ImageUtil;
import app.util.ResourceUtil;
import app.util.TaskRunner;
import lib.core.util.PhotoCacheHelper;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

/**
 * The photo picker: lists the device's images (MediaStore), newest first, lets the user tick up to
 * params.maxCount of them, and on confirm closes and hands the ticked photos to params.callback.
 * Back closes it without a call.
 */
public class IconListWindow extends BaseWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

    public final PhotoPickerParams params;
    /**
     * Grid cells in display order. Both the click handler and the adapter cast each entry to
     * PickedPhoto.
     */
    public final ArrayList<ListItem> items = new ArrayList<>();
    /**
     * PickedPhoto does not override equals, so contains and remove match by identity. A photo
     * counts as ticked only if it is the same object held in items.
     */
    public final ArrayList<PickedPhoto> picked = new ArrayList<>();
    /**
     * Loads cell bitmaps by path and size. The results come back through a callback.
     */
    public final PhotoCacheHelper cacheHelper = new PhotoCacheHelper();
    public final PhotoAdapter adapter = new PhotoAdapter();
    public GridView gridView;
    public TextView okButton;
    public View loadingView;
    /**
     * 0 while loading, 1 once loaded. onItemClick passes it back unchanged.
     */
    public int state;

    public IconListWindow(Context context, ContentPresenter presenter, PhotoPickerParams params) {
        super(context, presenter);
        this.params = params;
        setTitle(R.string.photo_picker_title);
        View layout = View.inflate(context, R.layout.photo_picker_layout, null);
        // BaseWindow's createContentView returns null here, so this inflated layout is the base
        // layer's only content.
        getBaseLayer().addView(layout, getContentLPForBaseLayer());
        gridView = layout.findViewById(R.id.photo_picker_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        okButton = layout.findViewById(R.id.photo_picker_ok_bt);
        okButton.setOnClickListener(this);
        loadingView = layout.findViewById(R.id.photo_picker_loading);
        // Starts the photo load as soon as the window is built.
        TaskRunner.post(1, new LoadTask(this));
    }

    /**
     * 0: loading, 1: loaded. Callers change items right after, so the grid is refreshed by a
     * posted task.
     */
    public void updateState(int state) {
        this.state = state;
        loadingView.setVisibility(state == 0 ? VISIBLE : GONE);
        // For example, with 2 ticked and maxCount 5 the button reads the platform's OK text
        // followed by " (2/5)".
        okButton.setText(getResources().getString(android.R.string.ok) + " (" + picked.size() + "/" + params.maxCount + ")");
        TaskRunner.post(2, new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Back to loading, with nothing ticked. */
    public void resetState() {
        picked.clear();
        updateState(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PickedPhoto photo = (PickedPhoto) items.get(position).entry;
        // Tapping a ticked photo unticks it, even when the limit is reached.
        if (picked.contains(photo)) {
            picked.remove(photo);
        } else if (picked.size() < params.maxCount) {
            picked.add(photo);
        } else {
            ImageUtil.showToast(ResourceUtil.getString(R.string.photo_picker_max_limit)
                    .replace("#photo_num#", String.valueOf(params.maxCount)));
            return;
        }
        // Keeps the current state. The call only refreshes the count and the cell frames.
        updateState(state);
    }

    /** Confirm. */
    @Override
    public void onClick(View v) {
        // Copied first, so the list handed to the callback does not depend on picked afterwards.
        ArrayList<PickedPhoto> result = new ArrayList<>(picked);
        presenter.handleEvent(this);
        // Called even when nothing is ticked, with an empty list.
        params.callback.onPicked(result);
    }

    public class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** A square cell; a ticked photo gets a coloured frame. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a scrolled-away cell when the grid offers one.
            final ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
            // The column width is 0 before the grid is laid out, so the icon size stands in until
            // then.
            int size = gridView.getColumnWidth() > 0 ? gridView.getColumnWidth() : ImageUtil.getIconSize(getContext());
            // Twice space_2 of padding on every side. With setCropToPadding the photo stays inside
            // the padding, and the background colour around it forms the frame.
            int frame = ResourceUtil.getDimension(R.dimen.space_2) * 2;
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setCropToPadding(true);
            view.setPadding(frame, frame, frame, frame);
            PickedPhoto photo = (PickedPhoto) items.get(position).entry;
            view.setBackgroundColor(picked.contains(photo) ? ResourceUtil.getColor(R.color.photo_picker_selected_color) : Color.TRANSPARENT);
            // The tag records which photo this cell shows now. The load callback checks it.
            view.setTag(photo.path);
            // Clears the reused cell's previous image while the new one loads.
            view.setImageDrawable(null);
            cacheHelper.load(photo.path, size, new PhotoCacheHelper.LoadCallback() {
                @Override
                public void onPhotoLoaded(android.graphics.Bitmap bitmap, String path) {
                    // the cell may show another photo by now
                    if (path.equals(view.getTag()))
                        view.setImageBitmap(bitmap);
                }
            });
            return view;
        }
    }

    /**
     * Reads the device's images off the main thread: clears the list (PhotoListRefresher), then
     * hands the photos whose files exist to PhotoListCallback.
     */
    public static class LoadTask implements Runnable {
        public final IconListWindow owner;

        public LoadTask(IconListWindow owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            TaskRunner.post(2, new PhotoListRefresher(this, new ArrayList()));
            ArrayList<PickedPhoto> photos = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Fetches only the file path column, ordered by DATE_ADDED, newest first.
                cursor = owner.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                while (cursor != null && cursor.moveToNext()) {
                    PickedPhoto photo = new PickedPhoto();
                    photo.path = cursor.getString(0);
                    // Rows whose file no longer exists are left out.
                    if (ImageUtil.fileExists(photo.path))
                        photos.add(photo);
                }
            } catch (Exception e) {
                // On any failure the photos read so far are kept and still handed on below.
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            // Runs on this loading thread, and is reached even after an empty or failed query.
            new PhotoListCallback(owner).onPhotosLoaded(photos);
        }
    }
}
