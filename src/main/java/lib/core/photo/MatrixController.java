package lib.core.photo;

/**
 * Holds the listener type a PhotoView takes for changes of its picture's placement.
 */
public class MatrixController {
    public interface OnMatrixChangeListener {
    }
}
