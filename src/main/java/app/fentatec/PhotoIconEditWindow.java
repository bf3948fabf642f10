/*
 * Dialog for finishing one photo icon. Close dismisses it, and reverse toggles the icon view's
 * mirrored flag and redraws it. OK draws the icon view in square mode into an ARGB_8888 bitmap of
 * its current size, passes that with the item to the PhotoIconEditListener if one is set, then
 * dismisses.
 */
package app.fentatec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.galreria.funny.widget.PhotoIconEditLayout;
import com.galreria.funny.widget.PhotoIconView;

import app.dialog.DialogWindow;
import com.app.ui.dialog.DialogListener;
import app.icondata.PhotoItem;
import app.util.ResourceUtil;

import sky.rollingapp.fallingicon.funnywallpaper.rollingicon.R;

public class PhotoIconEditWindow extends DialogWindow implements View.OnClickListener {
    public PhotoIconEditLayout layout;
    public PhotoItem item;
    public PhotoIconEditWindow(Context context) {
        super(context, true);
        // The dialog opens and closes with a scale animation over a background dimmed to half.
        layoutParams.windowAnimations = R.style.ScaleAnim;
        layoutParams.dimAmount = 0.5f;
    }

    @Override
    public View createView() {
        View dialog = View.inflate(context, R.layout.photo_icon_edit_layout, null);
        View view = dialog.findViewById(R.id.photo_icon_edit_close_bt);
        view.setOnClickListener(this);
        view = dialog.findViewById(R.id.photo_icon_edit_reverse);
        view.setOnClickListener(this);
        view = dialog.findViewById(R.id.photo_icon_edit_ok_bt);
        view.setOnClickListener(this);
        layout = dialog.findViewById(R.id.photo_icon_edit_layout);
        return dialog;
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams() {
        // Full width minus a space_30 margin on each side, with the height taken from the content,
        // centred.
        int margin = ResourceUtil.getDimension(R.dimen.space_30);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = margin;
        layoutParams.leftMargin = margin;
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * Adds the edited result to DialogListener; the dialog's listener field is cast to this type
     * when OK is pressed.
     */
    public interface PhotoIconEditListener extends DialogListener {
        void onIconEdited(PhotoItem item, Bitmap bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_icon_edit_close_bt:
                dismiss();
                break;
            case R.id.photo_icon_edit_reverse: {
                // toggle mirrored icon
                PhotoIconView iconView = layout.iconView;
                iconView.mirrored = !iconView.mirrored;
                iconView.invalidate();
            }
            break;
            case R.id.photo_icon_edit_ok_bt: {
                PhotoIconView iconView = layout.iconView;
                // ARGB_8888 keeps an alpha channel, unlike the RGB_565 used for backgrounds.
                Bitmap bitmap = Bitmap.createBitmap(iconView.getWidth(), iconView.getHeight(), Bitmap.Config.ARGB_8888);
                if (bitmap != null) {
                    // draw as square bitmap
                    iconView.square = true;
                    Canvas canvas = new Canvas(bitmap);
                    iconView.draw(canvas);
                    // square is reset straight after the off-screen draw, so the view on screen
                    // keeps its normal look.
                    iconView.square = false;
                }

                if (bitmap == null) {
                    dismiss();
                } else {
                    // With no listener set, the result is dropped, but the dialog still closes.
                    PhotoIconEditListener listener = (PhotoIconEditListener) this.listener;
                    if (listener != null) {
                        listener.onIconEdited(item, bitmap);
                    }
                    dismiss();
                }
            }
            break;
        }
    }
}
