package app.fentatec;

/**
 * Holds the marker type of a photo picker's caller.
 */
public class PickerPanel {
    public interface Callback {
    }
}
