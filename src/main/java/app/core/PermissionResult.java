/*
 * Holds a permission request's code and the result for each requested permission.
 */
package app.core;

public class PermissionResult {
    public int requestCode;
    public int[] grantResults;
}
