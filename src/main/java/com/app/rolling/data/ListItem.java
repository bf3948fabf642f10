package com.app.rolling.data;

/**
 * An entry of the photo picker's list: type 1 holds a gallery photo (app.picker.PickedPhoto).
 */
public class ListItem {
    public int type;
    public Object entry;
}
