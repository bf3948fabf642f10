/*
 * Paints its bitmap through a BitmapShader into a rounded rectangle, or a plain one when square is
 * set, optionally mirrored left to right. It measures square from the width. setImageBitmap builds
 * the shader and resets the matrix. onDraw then fills an identity matrix with a centre-crop fit
 * and uses it as the shader's local matrix. setPhotoPath shows a default drawable, asks
 * photoCacheHelper for the image at iconSize, and takes the result only if it still matches the
 * latest path.
 */
package com.galreria.funny.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.ImageUtil;
import lib.core.photo.MatrixController;
import lib.core.util.PhotoCacheHelper;
import app.util.ResourceUtil;

import com.galreria.photo.PhotoView;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class PhotoIconView extends PhotoView {
    public BitmapShader shader;
    public Matrix matrix = new Matrix();
    public RectF imageRect = new RectF();
    public Paint paint;
    public DrawFilter drawFilter;
    /**
     * A negative value means the radius is worked out from the width on the first draw.
     */
    public int cornerRadius = -1;
    public boolean mirrored = false;
    public boolean square = false;
    public PhotoCacheHelper photoCacheHelper;
    public int iconSize;
    public String photoPath;

    public PhotoIconView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setLimitMinScale(true);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG |
                Paint.ANTI_ALIAS_FLAG);
        setOnMatrixChangeListener(new MatrixChangeListener());

        iconSize = ImageUtil.getIconSize(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no usable bitmap, drawing falls back to the superclass.
        if (photoBitmap == null || photoBitmap.isRecycled()) {
            super.onDraw(canvas);
            return;
        }

        int width = getWidth();
        int height = getHeight();

        imageRect.set(0, 0, width, height);
        // The matrix is identity only until the fit below is set, so the fit is computed once per
        // bitmap and reused until setImageBitmap resets it.
        if (matrix.isIdentity() && photoBitmap != null && !photoBitmap.isRecycled()) {
            // 图片没有进行特殊处理，则使用默认的调整策略进行处理
            int actualWidth = getWidth();
            int actualHeight = getHeight();
            if (actualWidth > 0 && actualHeight > 0) {
                int imgWidth = photoBitmap.getWidth();
                int imgHeight = photoBitmap.getHeight();

                float scale;
                float lineLeft = 0;
                float lineTop = 0;
                // Compares aspect ratios by cross-multiplying. If the image is wider than the
                // view, it is scaled to the view height and centred across; e.g. a 400x200 image
                // in a 200x200 view gives scale 1 and lineLeft -100, showing the middle 200 px.
                if (imgWidth * actualHeight > actualWidth * imgHeight) {
                    scale = actualHeight / (float) imgHeight;
                    lineLeft = (actualWidth - imgWidth * scale) * 0.5f;
                } else {
                    // A taller or equal-shaped image is scaled to the view width and centred
                    // vertically.
                    scale = actualWidth / (float) imgWidth;
                    lineTop = (actualHeight - imgHeight * scale) * 0.5f;
                }
                matrix.setScale(scale, scale);
                matrix.postTranslate(Math.round(lineLeft), Math.round(lineTop));
            }
        }
        // Bitmap filtering smooths the scaled shader output.
        canvas.setDrawFilter(drawFilter);
        canvas.save();
        if (mirrored) {
            // Flips around the centre line, so the image stays in place.
            canvas.scale(-1, 1, width / 2, height / 2);
        }
        // The shader maps the bitmap into view space through the matrix, and MIRROR tiling fills
        // any area past the image edges.
        shader.setLocalMatrix(matrix);
        if (cornerRadius < 0) {
            // The radius scales with width relative to the big icon size, e.g. corner 20 and big
            // size 200 at width 100 gives 10. It is cached, so later size changes keep this value.
            cornerRadius = ResourceUtil.getDimension(R.dimen.photo_icon_corner) * width /
                    ResourceUtil.getDimension(R.dimen.photo_icon_size_big);
        }
        if (square) {
            canvas.drawRect(imageRect, paint);
        } else {
            canvas.drawRoundRect(imageRect, cornerRadius, cornerRadius, paint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super is still called, then the height is forced to the width spec's size, whatever its
        // mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    public void setPhotoPath(String path) {
        photoPath = path;
        if (ImageUtil.isEmpty(path)) {
            setImageResource(R.drawable.default_photo);
        } else {
            // photoCacheHelper must be set before a non-empty path is passed. The default image
            // shows until the callback delivers a non-null bitmap for the view's current path.
            photoCacheHelper.load(path, iconSize, new PhotoCacheHelper.LoadCallback() {
                @Override
                public void onPhotoLoaded(Bitmap bitmap, String photo) {
                    // The result is kept only if it is for the path set most recently, so a late
                    // answer for an older path is dropped.
                    boolean current = false;
                    if (photo != null) {
                        current = photo.equals(photoPath);
                    }
                    if (bitmap != null && current) {
                        setImageBitmap(bitmap);
                    }
                }
            });
            setImageResource(R.drawable.default_photo);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Null or recycled bitmaps are ignored, so the current image and shader stay.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        super.setImageBitmap(bitmap);

        // Back to identity, so the next onDraw computes a fresh centre-crop fit for this bitmap.
        matrix.reset();
        shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        paint.setShader(shader);
        invalidate();
    }

    public class MatrixChangeListener implements MatrixController.OnMatrixChangeListener {

    }

    public void setPhotoCacheHelper(PhotoCacheHelper helper) {
        this.photoCacheHelper = helper;
    }

    // 是否作为普通图片，取消触摸操作
    public void setAsNormalImageView(final boolean normal) {
        // Passing false leaves the current touch listener in place; this can only switch touch
        // off.
        if (normal) {
            // 取消触摸操作
            setOnTouchListener(null);
        }
    }

    // 设置边长大小
    public void setIconSize(int size) {
        // Affects only later setPhotoPath loads.
        iconSize = size;
    }
}
