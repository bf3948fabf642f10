/*
 * Builds a white vertical panel with a title, a message and an end-aligned button bar, and centres
 * it with side margins. createView fills the titleView, messageView and buttonBar fields, so
 * setTitleText, setMessage, addButton and setDefaultButton depend on it having run first. Every
 * button added only dismisses the dialog, and its id is what setDefaultButton looks up.
 */
package com.app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.DialogWindow;

/**
 * A dialog with a title, a message and buttons; any button closes it.
 */
public class MessageDialog extends DialogWindow {
    public TextView titleView, messageView;
    public LinearLayout buttonBar;

    public MessageDialog(Context context) {
        super(context, true);
    }

    @Override
    public View createView() {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // These paddings are raw pixels, not dp, so their size on screen depends on the density.
        panel.setPadding(40, 30, 40, 20);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(20);
        panel.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, 20, 0, 20);
        panel.addView(messageView);
        buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.END);
        panel.addView(buttonBar);
        return panel;
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams() {
        // Full width less 40 pixels on each side, height fitted to the content, centred in the
        // host.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.leftMargin = lp.rightMargin = 40;
        return lp;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setMessage(int id) {
        messageView.setText(id);
    }

    public void addButton(int id, int textId) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(textId);
        // The click only dismisses; a caller who wants to tell buttons apart has nothing but the
        // id given here.
        button.setOnClickListener(v -> dismiss());
        buttonBar.addView(button);
    }

    /** The default button takes the focus. */
    public void setDefaultButton(int id) {
        // Searches only the button bar, so the id must be one passed to addButton; an unknown id
        // is ignored.
        View button = buttonBar.findViewById(id);
        if (button != null)
            button.requestFocus();
    }
}
