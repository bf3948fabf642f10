package com.app.rolling.data;

import java.util.ArrayList;

import app.picker.PickedPhoto;

/**
 * Hears the gallery photos the picker has read.
 */
public interface PhotoLoadListener {
    void onPhotosLoaded(ArrayList<PickedPhoto> photos);
}
