/*
 * Puts the library's rounded image view under the app's own package, adding only a constructor
 * that takes a context.
 */
package com.fennomex.camera.lite.views.roundedImageView;

import android.content.Context;

/** The app's name for makeramen's rounded image view. */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {
    public RoundedImageView(Context context) {
        super(context);
    }
}
