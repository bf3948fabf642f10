package com.app.core;

import android.content.Context;
import android.widget.FrameLayout;

import app.core.Controller;

/**
 * Shows windows one over the other. The window below the top one is told it is hidden (4), the
 * one pushed on top that it is about to show (1). A window uncovered by a pop is told nothing: it
 * was shown already (PhotoFentaTec would load its photos twice).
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
        if (below != null) {
            below.setVisibility(INVISIBLE);
            below.onStateChanged(4);
        }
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
