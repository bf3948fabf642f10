package com.app.ui.dialog;

/**
 * Hears a DialogWindow show and dismiss.
 */
public interface DialogListener {
    default void onShow() {
    }

    default void onDismiss() {
    }
}
