/*
 * Hosts one PhotoView that fills the frame, crops to fill and limits its minimum scale, and paints
 * a thirds grid and a border over it after the children draw. Callers pass an image through
 * setPhotoBitmap, which goes straight to the PhotoView. Setting hideGrid skips both the grid and
 * the border. Each draw reads the current size, so the overlay follows resizes.
 */
package com.galreria.funny.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.ResourceUtil;

import com.galreria.photo.PhotoView;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class BgEditLayout extends FrameLayout {
    public PhotoView photoView;
    public Paint paint;
    public int borderColor;
    public int gridColor;
    public int borderWidth;

    public boolean hideGrid = false;

    public BgEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // ViewGroups skip their own draw by default; without this the overlay below would never be
        // painted.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        borderColor = Color.parseColor("#930e4f");
        // Same hue as the border, with the alpha byte at 0x80, so about half opacity.
        gridColor = Color.parseColor("#80930e4f");
        borderWidth = ResourceUtil.getDimension(R.dimen.space_2);


        photoView = new PhotoView(context, null);
        photoView.setLimitMinScale(true);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        addView(photoView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first so the lines sit on top of the photo.
        super.draw(canvas);
        if (!hideGrid) {
            int width = getWidth();
            int height = getHeight();
            // 1/3 区域分隔线
            int lineWidth = this.borderWidth / 2;
            paint.setColor(gridColor);
            // Grid strokes are half the border width by integer division, e.g. borderWidth 5 gives
            // 2.
            paint.setStrokeWidth(lineWidth);
            // Integer thirds, e.g. width 300 gives lines at x=100 and 200; width 301 gives the
            // same lines.
            int part = width / 3;
            canvas.drawLine(part, 0, part, height, paint);
            canvas.drawLine(part + part, 0, part + part, height, paint);
            part = height / 3;
            canvas.drawLine(0, part, width, part, paint);
            canvas.drawLine(0, part + part, width, part + part, paint);

            // 边框
            width = getWidth();
            height = getHeight();
            // Strokes are centred on their line, so insetting by half the width keeps the whole
            // border inside the view, e.g. borderWidth 4 puts the top line at y=2, covering 0 to
            // 4.
            lineWidth = this.borderWidth / 2;
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            canvas.drawLine(0, lineWidth, width, lineWidth, paint);
            canvas.drawLine(0, height - lineWidth, width, height - lineWidth, paint);
            canvas.drawLine(lineWidth, 0, lineWidth, height, paint);
            canvas.drawLine(width - lineWidth, 0, width - lineWidth, height, paint);
        }
    }

    public void setPhotoBitmap(Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
    }
}
