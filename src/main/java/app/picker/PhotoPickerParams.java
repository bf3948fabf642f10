package app.picker;

/**
 * A request for the photo picker: at most maxCount photos, handed to callback.
 */
public class PhotoPickerParams {
    public int maxCount;
    public int mode;
    public PickerListener callback;
}
