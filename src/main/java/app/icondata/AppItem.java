package app.icondata;

import android.graphics.drawable.Drawable;

/**
 * A launchable app in the app-icons grid: the activity it stands for, its label and icon, and
 * whether its icon rolls.
 */
public class AppItem {
    public String label;
    public Drawable icon;
    public boolean selected = true;
    public String packageName;
    public String activityName;
}
