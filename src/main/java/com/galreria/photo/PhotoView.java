package com.galreria.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import app.rolling.photo.PhotoTapHandler;
import lib.core.photo.MatrixController;

/**
 * An ImageView whose picture (set with setImageBitmap) the user drags, pinch-zooms up to 4x and
 * taps. The picture starts fitted inside the view, or covering it with CENTER_CROP or
 * setLimitMinScale(true); it is never zoomed out below that start, so with setLimitMinScale(true)
 * it always fills the view. Touch is handled by the view's own OnTouchListener.
 */
public class PhotoView extends ImageView implements View.OnTouchListener {
    public Bitmap photoBitmap;
    public boolean limitMinScale;
    /** The user's drags and zooms, applied after the start fit. */
    public final Matrix userMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public PhotoTapHandler.ViewTapListener tapListener;
    public MatrixController.OnMatrixChangeListener matrixListener;

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        GestureHandler handler = new GestureHandler();
        gestureDetector = new GestureDetector(context, handler);
        scaleDetector = new ScaleGestureDetector(context, handler);
        setOnTouchListener(this);
    }

    public void setLimitMinScale(boolean limit) {
        limitMinScale = limit;
    }

    public void setOnViewTapListener(PhotoTapHandler.ViewTapListener listener) {
        tapListener = listener;
    }

    public void setOnMatrixChangeListener(MatrixController.OnMatrixChangeListener listener) {
        matrixListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        photoBitmap = bitmap;
        userMatrix.reset();
        super.setImageBitmap(bitmap);
    }

    /** Where the picture is drawn: the start fit, centred, followed by the user's matrix. */
    public Matrix getDrawMatrix() {
        float width = photoBitmap.getWidth(), height = photoBitmap.getHeight();
        float scaleX = getWidth() / width, scaleY = getHeight() / height;
        float scale = limitMinScale || getScaleType() == ScaleType.CENTER_CROP
                ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        drawMatrix.postConcat(userMatrix);
        return drawMatrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photoBitmap == null || photoBitmap.isRecycled()) {
            super.onDraw(canvas);
            return;
        }
        canvas.drawBitmap(photoBitmap, getDrawMatrix(), paint);
    }

    /** Keeps the picture over the view where it is larger than the view, centred where not. */
    void checkBounds() {
        RectF rect = new RectF(0, 0, photoBitmap.getWidth(), photoBitmap.getHeight());
        getDrawMatrix().mapRect(rect);
        userMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        invalidate();
    }

    static float offset(float start, float end, int size) {
        if (end - start <= size)
            return (size - start - end) / 2;
        if (start > 0)
            return -start;
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (photoBitmap == null)
            return false;
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public class GestureHandler extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (tapListener != null)
                tapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            userMatrix.postTranslate(-distanceX, -distanceY);
            checkBounds();
            return true;
        }

        /** The zoom stays between the start fit (1) and 4 times it. */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float[] values = new float[9];
            userMatrix.getValues(values);
            float zoom = values[Matrix.MSCALE_X];
            float factor = Math.max(1 / zoom, Math.min(detector.getScaleFactor(), 4 / zoom));
            userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            checkBounds();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
