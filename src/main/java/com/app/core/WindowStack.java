package com.app.core;

import android.content.Context;
import android.widget.FrameLayout;

import app.core.Controller;

/**
 * Shows windows one over the other. A window hears 1 (about to show) when it is pushed and 4
 * (hidden) when it is popped; the windows below stay as they are.
 */
public class WindowStack extends FrameLayout {

    public WindowStack(Context context) {
        super(context);
    }

    public Controller getRootWindow() {
        return getChildCount() == 0 ? null : (Controller) getChildAt(0);
    }

    public Controller getTopWindow() {
        return getChildCount() == 0 ? null : (Controller) getChildAt(getChildCount() - 1);
    }

    public void push(Controller window) {
        Controller below = getTopWindow();
        window.onStateChanged(1);
        addView(window, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (below != null)
            below.setVisibility(INVISIBLE);
        window.requestFocus();
    }

    /** Removes the top window, never the root one. */
    public void pop(boolean animated) {
        if (getChildCount() < 2)
            return;
        Controller top = getTopWindow();
        Controller below = (Controller) getChildAt(getChildCount() - 2);
        below.setVisibility(VISIBLE);
        removeView(top);
        top.onStateChanged(4);
    }
}
