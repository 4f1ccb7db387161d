/*
 * A Glide request listener for the topic page's banner. On success it switches the banner view to
 * centre-crop; on failure it does nothing. Both callbacks return false, so Glide still puts the
 * resource or error drawable on the target itself.
 */
package com.fennomex.camera.lite.store.activity;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** The topic's banner shows its placeholder centred; the loaded picture fills the banner. */
final class BannerLoadListener implements RequestListener<String, GlideDrawable> {
    private final SolidStoreTopicMoreActivity activity;

    BannerLoadListener(SolidStoreTopicMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        // The banner view comes from the activity's static accessor and may be null, so its scale
        // type is changed only when it exists.
        ImageView banner = SolidStoreTopicMoreActivity.getBannerView(activity);
        if (banner != null) {
            banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return false;
    }
}
