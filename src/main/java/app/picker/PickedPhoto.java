package app.picker;

/**
 * A gallery photo.
 */
public class PickedPhoto {
    public String path;
}
