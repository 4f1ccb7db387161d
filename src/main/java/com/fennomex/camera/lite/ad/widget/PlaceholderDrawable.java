/*
 * A ColorDrawable filled with the image_placeholder colour, resolved through ContextCompat once,
 * when it is constructed.
 */
package com.fennomex.camera.lite.ad.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import com.fennomex.camera.lite.R;

/** What an image shows while it loads or when it fails: a plain grey area. */
public class PlaceholderDrawable extends ColorDrawable {

    public PlaceholderDrawable(Context context) {
        super(ContextCompat.getColor(context, R.color.image_placeholder));
    }
}
