package com.fennomex.camera.lite.ad;

import android.content.Context;
import android.view.View;

import org.saturn.stark.openapi.AdData;

/** Stand-in for the native ad page: an empty view, and no loaded ad to show in it. */
public class NativeAdView extends View {

    public NativeAdView(Context context) {
        super(context);
    }

    /** The native ad the ad SDK has ready for the photo viewer: none, as the SDK stand-in loads nothing. */
    public static AdData getLoadedAd() {
        return null;
    }

    public void setAdData(AdData data) {
    }
}
