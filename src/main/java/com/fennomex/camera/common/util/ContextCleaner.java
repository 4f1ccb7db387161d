/*
 * Glide.get returns the one app-wide Glide, so clean empties its whole memory cache, not only one
 * screen's images.
 */
package com.fennomex.camera.common.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/** Lets go of what is kept for a screen that is going away: the pictures loaded for it. */
public final class ContextCleaner {

    private ContextCleaner() {
    }

    public static void clean(Context context) {
        Glide.get(context).clearMemory();
    }
}
