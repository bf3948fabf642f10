package app.icondata;

/**
 * A photo icon: the icon file made from a photo, and that photo. type 1 is a photo, 0 the grid's
 * add cell.
 */
public class PhotoItem {
    public String iconPath;
    public String photoPath;
    public int type = 1;
    public boolean selected;
}
