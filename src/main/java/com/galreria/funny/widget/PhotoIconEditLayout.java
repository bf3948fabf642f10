/*
 * A transparent frame that keeps itself square by taking its height from its width. After
 * inflation it finds a PhotoIconView child by id and forwards bitmaps to it. setEditLayout works
 * only once onFinishInflate has run.
 */
package com.galreria.funny.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class PhotoIconEditLayout extends FrameLayout {
    public PhotoIconView iconView;

    public PhotoIconEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.photo_icon_edit_icon_view);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 0 leaves the height spec as given; e.g. width 720 becomes an exact 720x720.
        if (width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setEditLayout(Bitmap bmp) {
        iconView.setImageBitmap(bmp);
    }
}
