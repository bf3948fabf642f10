/*
 * Window for framing a photo as the background. setupWindow stores the EditTarget and loads its
 * photo into the edit layout, closing the window if decoding fails. On OK, the layout is drawn
 * with its grid hidden into an RGB_565 bitmap the size of the layout and saved as bg/bg.jpg under
 * the storage root. The saved path is then handed to the SettingsPage owner held in the target's
 * callback. Both exit and OK end in finishEdit.
 */
package app.fentatec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.galreria.funny.widget.BgEditLayout;

import app.core.BaseWindow;
import app.core.ContentPresenter;
import app.rolling.ui.StatusBarUtil;
import app.util.ImageSaver;
import app.util.StorageConfig;
import app.util.ImageUtil;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class BgEditWindow extends BaseWindow implements View.OnClickListener {

    public BgEditLayout editLayout;

    /**
     * Set by setupWindow, and the OK handler reads its callback, so setupWindow has to run before
     * OK is pressed.
     */
    public EditTarget target;

    public BgEditWindow(Context context, ContentPresenter presenter) {
        super(context, presenter, true);

        View layout = View.inflate(context, R.layout.bg_edit_layout, null);

        ViewGroup container = getBaseLayer();
        container.addView(layout, getContentLPForBaseLayer());

        View topLayout = layout.findViewById(R.id.bg_edit_top_layout);
        // With a translucent status bar the content reaches under it, so the top bar's margin
        // grows by the bar's height to stay clear of it.
        if (StatusBarUtil.translucent) {
            // adjust status bar height
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
            lp.topMargin += StatusBarUtil.getStatusBarHeight(getContext());
        }

        View exitButton = layout.findViewById(R.id.bg_edit_exit_bt);
        exitButton.setOnClickListener(this);
        View okButton = layout.findViewById(R.id.bg_edit_ok_bt);
        okButton.setOnClickListener(this);
        editLayout = layout.findViewById(R.id.bg_edit_photo_layout);
    }

    /**
     * Content is added to the base layer in the constructor, so no separate content view is
     * supplied.
     */
    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg_edit_exit_bt:
                finishEdit();
                break;
            case R.id.bg_edit_ok_bt: {
                // render the edited background
                editLayout.hideGrid = true;
                // RGB_565 has no alpha channel and uses two bytes per pixel, enough for an opaque
                // background.
                Bitmap bitmap = Bitmap.createBitmap(editLayout.getWidth(), editLayout.getHeight(), Bitmap.Config.RGB_565);
                if (bitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    editLayout.draw(canvas);
                    // The grid flag is restored right after the off-screen draw, so the grid is
                    // left out of the saved image but stays visible on screen.
                    editLayout.hideGrid = false;
                }
                if (bitmap == null) {
                    finishEdit();
                } else {
                    // The callback is cast to SettingsPage.EditCallback below, so only that type
                    // may be stored in target.callback.
                    EditTarget.EditTargetCallback callback = target.callback;
                    // save, then callback
                    String photoPath = ImageSaver.save(bitmap, StorageConfig.instance.rootPath + "/bg/bg.jpg", false);
                    // The bitmap is recycled once the save returns, whether or not it succeeded;
                    // only the path is passed on.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // A null path means nothing was saved, so the owner's background is left
                    // unchanged and the window still closes.
                    if (photoPath != null) {
                        ((SettingsPage.EditCallback) callback).owner.setBackgroundImage(photoPath);
                    }
                    finishEdit();
                }
            }
            break;
        }
    }

    /**
     * Closes this window only while it is the presenter's current controller.
     */
    public final void finishEdit() {
        // The check matters because closeTopWindow is not told which window to close.
        if (presenter.getController() == this) {
            presenter.service.closeTopWindow(true);
        }
    }

    /**
     * If the photo cannot be loaded, this window closes instead of showing the editor. As in
     * finishEdit, this happens only while this window is the controller.
     */
    public void setupWindow(EditTarget target) {
        this.target = target;
        Bitmap bitmap = ImageUtil.decodeBitmap(target.photoPath);
        if (bitmap == null) {
            if (presenter.getController() == this) {
                // This close passes false, whereas finishEdit passes true.
                presenter.service.closeTopWindow(false);
            }
        } else {
            editLayout.setPhotoBitmap(bitmap);
        }
    }
}
