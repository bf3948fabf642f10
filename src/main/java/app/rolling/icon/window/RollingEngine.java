package app.rolling.icon.window;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import app.icondata.AppItem;
import app.icondata.AppListTask;
import app.icondata.PhotoItem;
import app.icondata.PhotoLoadTask;
import app.util.ImageUtil;

/**
 * The rolling-icons scene, run by the engine backend on its thread: {@code count} icons (the photo icons and the
 * selected apps' icons) fall, roll along the bottom with a rotation that follows their travel, and bounce off the
 * sides and each other, over the background picture. With touch on, a touch pushes the icons near it.
 */
public class RollingEngine implements b.c.a.c {
    static final float GRAVITY = 0.6f, BOUNCE = 0.5f, FRICTION = 0.985f;

    public final Context context;
    public boolean wallpaperMode;
    public boolean touchEnabled;
    public AppIconTask appIconTask;
    public PhotoIconTask photoIconTask;
    public IconSizeTask iconSizeTask;

    final ArrayList<Icon> icons = new ArrayList<>();
    final ArrayList<Bitmap> appIcons = new ArrayList<>(), photoIcons = new ArrayList<>();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    final Random random = new Random();
    final float density;
    volatile boolean backgroundChanged = true;
    Bitmap background;
    final Rect backgroundPart = new Rect(), screen = new Rect();
    final RectF iconRect = new RectF();
    int count, radius, width, height;

    /** One rolling icon: centre, velocity (pixels per frame), rotation (radians), centre x before the frame. */
    static class Icon {
        float x, y, vx, vy, angle, lastX;
    }

    public RollingEngine(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xffffc107);
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public void create() {
        if (wallpaperMode)
            touchEnabled = ImageUtil.isTouchEnabled(context);
        count = prefs().getInt("funny_icon_num", 24);
        readSize();
        loadAppIcons();
        loadPhotoIcons();
    }

    @Override
    public void resize(int w, int h) {
        width = w;
        height = h;
        screen.set(0, 0, w, h);
        backgroundChanged = true;
        fitIcons();
    }

    @Override
    public void render(Canvas canvas) {
        if (backgroundChanged)
            loadBackground();
        step();
        draw(canvas);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        release();
    }

    /** Pushes the icons within four radii of the touch away from it, harder the nearer they are. */
    @Override
    public void touch(int action, float x, float y) {
        if (!touchEnabled || action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)
            return;
        float reach = 4 * radius, push = 12 * density;
        for (Icon icon : icons) {
            float dx = icon.x - x, dy = icon.y - y, d = (float) Math.sqrt(dx * dx + dy * dy);
            if (d >= reach)
                continue;
            if (d < 1) {
                dx = 0;
                dy = -1;
                d = 1;
            }
            float s = push * (1 - d / reach) / d;
            icon.vx += dx * s;
            icon.vy += dy * s;
        }
    }

    /** The background picture is read again before the next frame. */
    public void reloadBackground() {
        backgroundChanged = true;
    }

    /** Frees the bitmaps. */
    public void release() {
        recycle(appIcons);
        recycle(photoIcons);
        if (background != null)
            background.recycle();
        background = null;
    }

    /** Icon size 1, 2 or 3 gives a radius of 20, 28 or 36 dp. */
    void readSize() {
        int size = Math.max(1, Math.min(3, prefs().getInt("funny_icon_size", 2)));
        radius = Math.round(density * (12 + 8 * size));
    }

    /** Drops or adds icons to match count; new ones start at a random place in the upper half. */
    void fitIcons() {
        while (icons.size() > count)
            icons.remove(icons.size() - 1);
        while (icons.size() < count) {
            Icon icon = new Icon();
            icon.x = radius + random.nextFloat() * Math.max(0, width - 2 * radius);
            icon.y = radius + random.nextFloat() * Math.max(0, height / 2 - radius);
            icon.vx = (random.nextFloat() - 0.5f) * 8 * density;
            icons.add(icon);
        }
    }

    /** The launcher activities' icons whose app is selected (nothing stored means selected), at most count. */
    void loadAppIcons() {
        recycle(appIcons);
        ArrayList<AppItem> apps = new ArrayList<>();
        new AppListTask(context, apps).run();
        for (AppItem app : apps) {
            if (appIcons.size() >= count)
                break;
            if (app.selected)
                appIcons.add(iconBitmap(app.icon));
        }
    }

    void loadPhotoIcons() {
        recycle(photoIcons);
        int side = 2 * radius;
        for (PhotoItem item : PhotoLoadTask.read(context)) {
            Bitmap src = ImageUtil.decodeBitmap(item.iconPath, side, side);
            if (src == null)
                continue;
            Bitmap icon = Bitmap.createScaledBitmap(src, side, side, true);
            if (icon != src)
                src.recycle();
            photoIcons.add(icon);
        }
    }

    Bitmap iconBitmap(Drawable drawable) {
        int side = 2 * radius;
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, side, side);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The stored background, decoded near the screen's size; drawn centre-cropped to fill the screen. */
    void loadBackground() {
        backgroundChanged = false;
        if (background != null)
            background.recycle();
        background = ImageUtil.decodeBitmap(ImageUtil.getBackgroundPath(context), width, height);
        if (background == null)
            return;
        int w = background.getWidth(), h = background.getHeight();
        float scale = Math.max((float) width / w, (float) height / h);
        int partW = Math.round(width / scale), partH = Math.round(height / scale);
        backgroundPart.set((w - partW) / 2, (h - partH) / 2, (w + partW) / 2, (h + partH) / 2);
    }

    /** One frame: gravity, then collisions and walls (a few passes settle a pile); rotation follows travel. */
    void step() {
        float g = GRAVITY * density;
        for (Icon icon : icons) {
            icon.lastX = icon.x;
            icon.vy += g;
            icon.x += icon.vx;
            icon.y += icon.vy;
        }
        for (int pass = 0; pass < 4; pass++) {
            for (int i = 0; i < icons.size(); i++)
                for (int j = i + 1; j < icons.size(); j++)
                    collide(icons.get(i), icons.get(j));
            for (Icon icon : icons)
                keepInside(icon, g);
        }
        for (Icon icon : icons)
            icon.angle += (icon.x - icon.lastX) / radius;
    }

    /** Bounces off the sides and the top; on the bottom it bounces, or rests when slow, and rolls slower. */
    void keepInside(Icon icon, float g) {
        if (icon.x < radius) {
            icon.x = radius;
            icon.vx = Math.abs(icon.vx) * BOUNCE;
        } else if (icon.x > width - radius) {
            icon.x = width - radius;
            icon.vx = -Math.abs(icon.vx) * BOUNCE;
        }
        if (icon.y < radius) {
            icon.y = radius;
            icon.vy = Math.abs(icon.vy) * BOUNCE;
        } else if (icon.y > height - radius) {
            icon.y = height - radius;
            if (icon.vy > 0) {
                icon.vy = icon.vy > 2 * g ? -icon.vy * BOUNCE : 0;
                icon.vx *= FRICTION;
            }
        }
    }

    /** Separates two overlapping icons and, when they approach, bounces them apart (equal masses). */
    void collide(Icon a, Icon b) {
        float dx = b.x - a.x, dy = b.y - a.y, min = 2 * radius, d2 = dx * dx + dy * dy;
        if (d2 >= min * min)
            return;
        float d = (float) Math.sqrt(d2);
        if (d < 0.01f) {
            dx = 1;
            dy = 0;
            d = 1;
        }
        float nx = dx / d, ny = dy / d, overlap = (min - d) / 2;
        a.x -= nx * overlap;
        a.y -= ny * overlap;
        b.x += nx * overlap;
        b.y += ny * overlap;
        float approach = (b.vx - a.vx) * nx + (b.vy - a.vy) * ny;
        if (approach < 0) {
            float impulse = -(1 + BOUNCE) * approach / 2;
            a.vx -= impulse * nx;
            a.vy -= impulse * ny;
            b.vx += impulse * nx;
            b.vy += impulse * ny;
        }
    }

    void draw(Canvas canvas) {
        if (background != null)
            canvas.drawBitmap(background, backgroundPart, screen, paint);
        else
            canvas.drawColor(0xff263238);
        int images = photoIcons.size() + appIcons.size();
        for (int i = 0; i < icons.size(); i++) {
            Icon icon = icons.get(i);
            if (images == 0) {
                canvas.drawCircle(icon.x, icon.y, radius, paint);
                continue;
            }
            int k = i % images;
            Bitmap image = k < photoIcons.size() ? photoIcons.get(k) : appIcons.get(k - photoIcons.size());
            iconRect.set(icon.x - radius, icon.y - radius, icon.x + radius, icon.y + radius);
            canvas.save();
            canvas.rotate((float) Math.toDegrees(icon.angle), icon.x, icon.y);
            canvas.drawBitmap(image, null, iconRect, paint);
            canvas.restore();
        }
    }

    static void recycle(ArrayList<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps)
            bitmap.recycle();
        bitmaps.clear();
    }

    /** Reads the icon count and the selected apps' icons again. */
    public class AppIconTask implements Runnable {
        final RollingEngine engine;

        public AppIconTask(RollingEngine engine) {
            this.engine = engine;
        }

        @Override
        public void run() {
            engine.count = engine.prefs().getInt("funny_icon_num", 24);
            engine.loadAppIcons();
            engine.fitIcons();
            engine.appIconTask = null;
        }
    }

    /** Reads the photo icons again. */
    public class PhotoIconTask implements Runnable {
        @Override
        public void run() {
            loadPhotoIcons();
            photoIconTask = null;
        }
    }

    /** Reads the icon size again and redraws the icons at it. */
    public class IconSizeTask implements Runnable {
        @Override
        public void run() {
            readSize();
            loadAppIcons();
            loadPhotoIcons();
            iconSizeTask = null;
        }
    }
}
