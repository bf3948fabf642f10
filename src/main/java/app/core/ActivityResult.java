/*
 * Holds an activity's result: its request code, result code and returned intent.
 */
package app.core;

import android.content.Intent;

public class ActivityResult {
    public int requestCode;
    public int resultCode;
    public Intent data;
}
