/*
 * An AppCompat seek bar that, as a GestureLayout.GestureChild, always answers false from
 * handlesGesture and otherwise acts like its parent class.
 */
package com.galreria.funny.widget;

import androidx.appcompat.widget.AppCompatSeekBar;

import android.content.Context;
import android.util.AttributeSet;

import lib.core.view.GestureLayout;

public class SeekBar extends AppCompatSeekBar implements GestureLayout.GestureChild {
    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean handlesGesture() {
        return false;
    }
}
