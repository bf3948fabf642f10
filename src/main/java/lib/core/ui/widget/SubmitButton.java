/*
 * A progress bar whose public state field records the last initial state set; state 2 makes it
 * spin indeterminately, and the background switches between transparent and white.
 */
package lib.core.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ProgressBar;

/**
 * A loading button: in state 2 it spins.
 */
public class SubmitButton extends ProgressBar {
    public int state;

    public SubmitButton(Context context) {
        super(context);
    }

    public void setInitState(int state) {
        this.state = state;
        setIndeterminate(state == 2);
    }

    public void setTransparentBackground(boolean transparent) {
        setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
    }
}
