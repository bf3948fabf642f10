package app.fentatec;

/**
 * Marker type. PhotoListUpdater casts it to PhotoFentaTec.PhotoPickerCallback.
 */
public interface PhotoListHost {
}
