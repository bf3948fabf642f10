package lib.core.view;

/**
 * Holds the contract of a child that may claim a gesture of its layout.
 */
public class GestureLayout {
    public interface GestureChild {
        boolean handlesGesture();
    }
}
