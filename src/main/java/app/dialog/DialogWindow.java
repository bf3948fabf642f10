/*
 * Wraps a title-less Dialog whose root FrameLayout holds the view from createView. That view is
 * placed by createLayoutParams, centred and wrapping its content by default. The constructor
 * copies the window's attributes into layoutParams, widens them to the full width and dims what
 * lies behind. Callers may change layoutParams before show, which applies them. listener, if set,
 * hears the dialog being shown and dismissed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.app.ui.dialog.DialogListener;

/**
 * A dialog over the window. layoutParams are its window attributes, applied on show.
 */
public class DialogWindow {
    public final Context context;
    public final Dialog dialog;
    public final WindowManager.LayoutParams layoutParams;
    public DialogListener listener;

    public DialogWindow(Context context, boolean cancelable) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        FrameLayout root = new FrameLayout(context);
        // Called from the constructor, so an override runs before the subclass's own fields are
        // initialised. A null view leaves the root empty.
        View view = createView();
        if (view != null)
            root.addView(view, createLayoutParams());
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background lets only the content view show, with no dialog frame
        // around it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams = new WindowManager.LayoutParams();
        // Copying keeps the window's default attributes, so only the width and the dim flag
        // change.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.setOnShowListener(d -> {
            if (listener != null)
                listener.onShow();
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null)
                listener.onDismiss();
        });
    }

    public View createView() {
        return null;
    }

    public FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public Context getContext() {
        return context;
    }

    public void show() {
        // Applied just before showing, so changes made to layoutParams after construction take
        // effect.
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
