/*
 * Static helpers that read strings, colors, pixel dimensions and drawables through one shared
 * context, plus a builder for a pressed-state color background.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Reads the app's resources through the context that the startup chain sets.
 */
public class ResourceUtil {
    /**
     * Must be set before any getter is called, or each getter throws NullPointerException.
     */
    public static Context context;

    public static String getString(int id) {
        return context.getString(id);
    }

    public static int getColor(int id) {
        return context.getResources().getColor(id, null);
    }

    /** Pixel size of a dimen. */
    public static int getDimension(int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id, null);
    }

    public static Drawable createPressedDrawable(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state goes first because a StateListDrawable uses the first matching state
        // set, and the empty set below matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }
}
