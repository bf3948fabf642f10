/*
 * An overlay that shows one of two centred spinners: a large platform ProgressBar for type 0, or a
 * SubmitButton sized from attributes for type 1. It is clickable, so taps do not reach views
 * underneath. A hide request is held back until minShowTime ms have passed since startTime, so a
 * fast load still shows the spinner briefly. Both fields are read at each setVisibility call, so
 * they must be set before the hide is requested.
 */
package com.galreria.funny.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import lib.core.ui.widget.SubmitButton;

import app.util.ResourceUtil;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class LoadingLayout extends FrameLayout {
    public ProgressBar progressBar;
    public SubmitButton loadingView;
    public int loadingType = 0;
    public int pendingCount;
    public LoadingCallback loadingListener;
    public long updateInterval;
    /** Set by the window that shows it: when it was shown (uptime ms) and how long it stays at least (ms). */
    public int minShowTime;
    public long startTime;

    public interface LoadingCallback {
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The order of this array fixes the indexes 0, 1 and 2 read below.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.loadingType,
                R.attr.submitWidth,
                R.attr.submitHeight
        }, 0, 0);
        loadingType = array.getInt(0, 0);
        // These dimension defaults apply when the layout XML does not set the size attributes.
        int width = array.getDimensionPixelSize(1, ResourceUtil.getDimension(R.dimen.space_140));
        int height = array.getDimensionPixelSize(2, ResourceUtil.getDimension(R.dimen.space_60));

        array.recycle();

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        LayoutParams progressLP = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressLP.gravity = Gravity.CENTER;
        addView(progressBar, progressLP);

        loadingView = new SubmitButton(context);
        loadingView.setInitState(2);
        loadingView.setTransparentBackground(true);
        LayoutParams viewLP = new LayoutParams(width, height);
        viewLP.gravity = Gravity.CENTER;
        addView(loadingView, viewLP);

        // Runs after both views are added, because setLoadingType changes their visibility.
        setLoadingType(loadingType);

        // 避免点击穿透
        setClickable(true);
    }

    /**
     * Any type other than 0 or 1 only stores the value and leaves both visibilities as they are.
     */
    public void setLoadingType(int type) {
        loadingType = type;
        if (loadingType == 0) {
            progressBar.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        } else if (loadingType == 1) {
            loadingView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * A hide that comes before minShowTime has passed since startTime waits for the rest of it.
     */
    @Override
    public void setVisibility(final int visibility) {
        // Time still owed, e.g. startTime 1000, minShowTime 500, now 1200 gives 300, so the hide
        // is posted 300 ms later. If both fields are left at 0, the result is negative and the
        // hide happens at once.
        long left = startTime + minShowTime - SystemClock.uptimeMillis();
        // Showing is never delayed; only a non-VISIBLE value waits.
        if (visibility != VISIBLE && left > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-entering recomputes the remaining time, so if startTime moved forward
                    // meanwhile the hide waits again.
                    setVisibility(visibility);
                }
            }, left);
            return;
        }
        super.setVisibility(visibility);
    }
}
