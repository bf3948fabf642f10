/*
 * Pairs the path of the photo to edit with the callback that receives the result.
 */
package app.fentatec;

public class EditTarget {
    public String photoPath;

    public EditTargetCallback callback;

    public interface EditTargetCallback {
    }
}
