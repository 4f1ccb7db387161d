/*
 * An indeterminate ProgressBar with a spinning flag that startSpin and stopSpin set while they
 * show and hide it. The flag follows only those two calls, not visibility changes made elsewhere.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A spinning wheel for work of unknown length. */
public class ProgressWheel extends ProgressBar {
    private boolean spinning;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void startSpin() {
        spinning = true;
        setVisibility(VISIBLE);
    }

    /** Stops and hides the wheel. */
    public void stopSpin() {
        spinning = false;
        // INVISIBLE keeps the wheel's space in the layout, so nearby views do not shift when it
        // stops.
        setVisibility(INVISIBLE);
    }

    public boolean isSpinning() {
        return spinning;
    }

    /**
     * Tints only the indeterminate drawable, which is the one this wheel shows.
     */
    public void setBarColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
