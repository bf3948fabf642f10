package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * A window in the activity's window stack, run by its presenter.
 */
public class Controller extends FrameLayout {
    public final ContentPresenter presenter;

    public Controller(Context context, ContentPresenter presenter) {
        super(context);
        this.presenter = presenter;
        setFocusableInTouchMode(true);
    }

    /** 1: about to show, 4: hidden. */
    public void onStateChanged(int state) {
    }

    /** BACK goes to the presenter: canHandle first, handleEvent when that declines. */
    public void goBack() {
        if (!presenter.canHandle(this))
            presenter.handleEvent(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK)
            return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP)
            goBack();
        return true;
    }
}
