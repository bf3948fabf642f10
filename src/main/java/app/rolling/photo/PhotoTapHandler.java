package app.rolling.photo;

import android.view.View;

/**
 * Holds the listener type a PhotoView calls when it is tapped.
 */
public class PhotoTapHandler {
    public interface ViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
