/*
 * Window that shows a grid of AppItem entries, each with a label, an icon and a selection box.
 * Each time the window is about to show, it starts a fresh load through TaskRunner.
 * AppIconLoadListener then hides the loading layout, swaps the results into appIcons and refreshes
 * the adapter. Tapping a cell flips that item's selected flag, updates its box on the spot, posts
 * an AppSelectTask and sets appIconChanged. When the window is hidden with that flag set, it
 * clears the flag, sends ICONS_CHANGED through AppCore and broadcasts an intent.
 */
package app.fentatec;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galreria.funny.widget.LoadingLayout;

import app.core.AppCore;
import app.core.BaseWindow;
import app.core.ContentPresenter;
import app.core.message.MessageCodes;
import app.icondata.AppItem;
import app.icondata.AppListCallback;
import app.icondata.AppListListener;
import app.icondata.AppListTask;
import app.icondata.AppSelectTask;
import app.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class AppFentaTec extends BaseWindow {


    /**
     * This list backs the adapter. Each load clears it and refills it in place, so the adapter's
     * reference to it stays the one that is shown.
     */
    public ArrayList<AppItem> appIcons = new ArrayList<>();
    public AppIconAdapter adapter;
    public LoadingLayout loadingLayout;
    /**
     * Any cell tap sets this, and only the hide branch of onStateChanged reads it, so many toggles
     * in one visit produce a single notification.
     */
    public boolean appIconChanged = false;

    public LayoutInflater inflater;

    /**
     * Receives the loaded items for the window it was built with.
     */
    public class AppIconLoadListener implements AppListListener {
        public final AppFentaTec window;
        public AppIconLoadListener(AppFentaTec window) {
            this.window = window;
        }
        @Override
        public void onLoaded(ArrayList<AppItem> items) {
            LoadingLayout loadingLayout = window.loadingLayout;
            // The loading layout is touched only if it is still visible, and its loadingListener
            // is cleared before it is hidden.
            boolean visible = loadingLayout.getVisibility() == View.VISIBLE;
            if (visible) {
                loadingLayout.loadingListener = null;
                loadingLayout.setVisibility(View.GONE);
            }
            // Clear followed by addAll keeps the same list object the adapter was built on;
            // assigning a new list here would leave the grid bound to the old one.
            window.appIcons.clear();
            window.appIcons.addAll(items);
            window.adapter.notifyDataSetChanged();

            window.refreshSelection();
        }
    }

    /**
     * Grid adapter over appIcons that also serves as the click listener for every cell it binds.
     */
    public class AppIconAdapter extends ArrayAdapter<AppItem> implements View.OnClickListener {

        public AppIconAdapter(Context context, List<AppItem> data) {
            super(context, 0, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a null convertView is inflated; recycled views are reused, and every field
            // below is rebound so nothing from an earlier item stays on the view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.app_icon_item_layout, parent, false);
            }
            AppItem item = getItem(position);
            // The item is stored as the view's tag so onClick can tell which entry was tapped.
            convertView.setTag(item);
            convertView.setOnClickListener(this);
            TextView labelView = convertView.findViewById(R.id.app_icon_text_view);
            labelView.setText(item.label);
            ImageView iconView = convertView.findViewById(R.id.app_icon_image_view);
            iconView.setImageDrawable(item.icon);

            boolean selected = item.selected;
            View boxView = convertView.findViewById(R.id.app_icon_select_box);
            // INVISIBLE rather than GONE keeps the box's space, so the cell does not change size
            // when its selection flips.
            if (selected) {
                boxView.setVisibility(View.VISIBLE);
            } else {
                boxView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Only views tagged in getView carry an AppItem; any other view is ignored.
            if (tag instanceof AppItem) {
                AppItem item = (AppItem) tag;
                item.selected = !item.selected;
                boolean selected = item.selected;
                // The box is updated directly on the tapped view, so a toggle does not rebuild the
                // grid.
                View boxView = v.findViewById(R.id.app_icon_select_box);
                if (selected) {
                    boxView.setVisibility(View.VISIBLE);
                } else {
                    boxView.setVisibility(View.INVISIBLE);
                }

                refreshSelection();
                // 应用选中状态改变了
                appIconChanged = true;
                Context context = getContext();
                // Only the toggled item is handed on, as an AppSelectTask posted to TaskRunner;
                // the list is not reloaded.
                TaskRunner.post(1, new AppSelectTask(context, item));
            }
        }
    }

    public GridView gridView;

    /**
     * Inflates the window layout into the base layer and binds the grid to an adapter over
     * appIcons; no data is loaded here, only when state 1 arrives.
     */
    public AppFentaTec(Context context, ContentPresenter presenter) {
        super(context, presenter);
        setTitle(R.string.app_icon);
        inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.app_icon_window_layout, null);
        ViewGroup baseLayer = getBaseLayer();
        baseLayer.addView(layout, getContentLPForBaseLayer());

        loadingLayout = layout.findViewById(R.id.loading_layout);

        gridView = layout.findViewById(R.id.rolling_app_grid_view);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setVerticalFadingEdgeEnabled(false);
        adapter = new AppIconAdapter(getContext(), appIcons);
        gridView.setAdapter(adapter);
    }

    public void refreshSelection() {
        for (AppItem item : appIcons) {
            boolean selected = item.selected;
        }
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // 1: about to show, 4: hidden
        if (state == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.minShowTime = 600;
            loadingLayout.startTime = SystemClock.uptimeMillis();

            Context context = getContext();

            // 一次性加载
            ArrayList<AppItem> list = new ArrayList<>();
            AppListTask task = new AppListTask(context, list);
            AppListListener callback = new AppIconLoadListener(this);
            TaskRunner.runAsync(1, task, new AppListCallback(callback, list));

        } else if (state == 4 && appIconChanged) {
            // The flag is cleared before notifying, so the next hide stays quiet unless more
            // toggles happen.
            appIconChanged = false;
            // 图标改变
            AppCore.getInstance().sendMessage(MessageCodes.ICONS_CHANGED);
            Context context = getContext();
            // A failed broadcast is only printed; the in-app ICONS_CHANGED message has already
            // gone out by then.
            try {
                context.sendBroadcast(new Intent("app_icon_changed"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
