/*
 * Dialog listener whose only state is the Context passed to its constructor.
 */
package app.fentatec;

import android.content.Context;

import com.app.ui.dialog.DialogListener;

public final class ContextDialogListener implements DialogListener {

    public final Context context;

    public ContextDialogListener(Context context) {
        this.context = context;
    }
}
