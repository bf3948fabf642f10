/*
 * Dims the image to half opacity while it is pressed and restores full opacity otherwise, on each
 * drawable-state change.
 */
package com.galreria.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView that dims while pressed.
 */
public class AlphaImageView extends ImageView {

    public AlphaImageView(Context context) {
        super(context);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.5f : 1f);
    }
}
