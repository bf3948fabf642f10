package app.rolling.ui;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays screens under a translucent status bar.
 */
public class StatusBarUtil {
    /** True once a window has been made translucent. */
    public static boolean translucent;

    public static boolean isSupported(Context context) {
        return true;
    }

    public static void setTranslucent(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        translucent = true;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
