/*
 * Turns off over-scroll effects on a given ScrollView, so it shows no edge feedback.
 */
package com.app.util;

import android.view.View;
import android.widget.ScrollView;

public class CommonUtil {

    public static void setupScrollView(ScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
