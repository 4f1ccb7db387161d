/*
 * A static helper that hands an animation resource id straight to AnimationUtils; the private
 * constructor stops anyone from making an instance.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** Loads view animations; a {@code <set>} comes back as an AnimationSet. */
public final class AnimationLoader {
    private AnimationLoader() {
    }

    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
