/*
 * Appends the given photo icons to the stored list: it reads the stored items, adds the new ones
 * at the end and writes the whole list back.
 */
package com.app.rolling.data;

import android.content.Context;

import java.util.ArrayList;

import app.icondata.PhotoItem;
import app.icondata.PhotoLoadTask;

/**
 * Adds new photo icons (app.icondata.PhotoItem) after the stored ones.
 */
public class SavePhotoListTask implements Runnable {
    public final Context context;
    public final ArrayList<PhotoItem> list;

    public SavePhotoListTask(Context context, ArrayList<PhotoItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void run() {
        ArrayList<PhotoItem> items = PhotoLoadTask.read(context);
        // There is no duplicate check, so an item that is already stored is added a second time.
        items.addAll(list);
        PhotoLoadTask.write(context, items);
    }
}
