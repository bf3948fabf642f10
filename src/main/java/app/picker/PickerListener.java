package app.picker;

import java.util.ArrayList;

/**
 * Called with the photos the user picked.
 */
public interface PickerListener {
    void onPicked(ArrayList<PickedPhoto> photos);
}
