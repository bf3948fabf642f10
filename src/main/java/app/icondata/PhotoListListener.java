package app.icondata;

import java.util.ArrayList;

/**
 * Hears the stored photo icons once they are loaded.
 */
public interface PhotoListListener {
    void onLoaded(ArrayList<PhotoItem> items);
}
