/*
 * Builds a white window as a vertical column: an optional bar with a back label and a title, then
 * baseLayer. The back label calls goBack, just as the back key does. Subclasses supply their
 * content through createContentView, which runs inside this constructor.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

/**
 * A window with an optional title bar (title and a back control) over its base layer.
 */
public class BaseWindow extends Controller {
    /**
     * Stays null when noTitle is true, so setTitle then does nothing.
     */
    public TextView titleView;
    public FrameLayout baseLayer;

    public BaseWindow(Context context, ContentPresenter presenter) {
        this(context, presenter, false);
    }

    /** noTitle true: no title bar. */
    public BaseWindow(Context context, ContentPresenter presenter, boolean noTitle) {
        super(context, presenter);
        setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Without the bar, baseLayer takes the whole height.
        if (!noTitle) {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(getResources().getColor(R.color.title_bar_color, null));
            TextView back = new TextView(context);
            back.setText(R.string.back);
            back.setTextColor(Color.WHITE);
            back.setTextSize(18);
            back.setPadding(30, 0, 30, 0);
            back.setGravity(Gravity.CENTER);
            back.setOnClickListener(v -> goBack());
            bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            titleView = new TextView(context);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(20);
            bar.addView(titleView);
            column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.title_bar_height)));
        }
        baseLayer = new FrameLayout(context);
        // Height 0 with weight 1 gives baseLayer all the height the bar leaves.
        column.addView(baseLayer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Called from the constructor, so an override runs before the subclass's own field
        // initialisers and constructor body, and sees those fields unset. A null result leaves the
        // layer empty for the subclass to fill.
        View content = createContentView();
        if (content != null)
            baseLayer.addView(content, getContentLPForBaseLayer());
    }

    public View createContentView() {
        return null;
    }

    public ViewGroup getBaseLayer() {
        return baseLayer;
    }

    /**
     * Makes content fill the base layer. Subclasses may override this to place it differently.
     */
    public FrameLayout.LayoutParams getContentLPForBaseLayer() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setTitle(int id) {
        setTitle(getResources().getString(id));
    }

    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    /** Windows here have no swipe gesture to turn on or off. */
    public void setEnableSwipeGesture(boolean enable) {
    }
}
