/*
 * Glide request listener that adjusts a moment card's banner view around a load. On failure it
 * shows the app placeholder on a placeholder-colored background. On success it clears the image,
 * sets an opaque light grey background and picks the scale type from the card's ratio check. Both
 * callbacks return false, so Glide still delivers the result to the target as usual.
 */
package com.fennomex.camera.lite.square.views;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fennomex.camera.lite.square.R;

class MomentCardRequestListener implements RequestListener<String, GlideDrawable> {

    final MomentCardView owner;

    MomentCardRequestListener(MomentCardView view) {
        owner = view;
    }


    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // 显示占位
        owner.bannerView.setBackgroundColor(owner.context.getResources().getColor(R.color.square_placeholder_ikon_bg));
        owner.bannerView.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.a_logo_app_placeholder_ikon_cut_detail));
        owner.bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return false;
    }


    @Override
    public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // clear
        owner.bannerView.setBackgroundColor(0xFFF5F5F5);
        owner.bannerView.setImageDrawable(null);
        // An image the card judges to have an invalid ratio is fitted whole with FIT_CENTER; any
        // other image is cropped to fill with CENTER_CROP.
        owner.bannerView.setScaleType(owner.isInvalidRatio(glideDrawable) ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        return false;
    }
}
