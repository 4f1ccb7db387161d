/*
 * A SwitchCompat with only the context-and-attributes constructor, so it can be inflated from
 * layout XML but not built from code with a context alone.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** The app's on/off switch. */
public class CommonSwitchButton extends SwitchCompat {
    public CommonSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
