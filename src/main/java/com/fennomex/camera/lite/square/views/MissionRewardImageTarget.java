/*
 * Glide target that fills a mission reward's image view. On success it shows the loaded drawable
 * cropped to fill and gives the surrounding frame the owner's border background. On failure it
 * shows the app placeholder scaled to fit inside, and the frame background is left as it was.
 */
package com.fennomex.camera.lite.square.views;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fennomex.camera.lite.square.R;

class MissionRewardImageTarget extends SimpleTarget<GlideDrawable> {

    final MissionRewardView owner;
    final ImageView imageView;
    final FrameLayout container;

    MissionRewardImageTarget(MissionRewardView view, ImageView image, FrameLayout layout) {
        super();
        owner = view;
        imageView = image;
        container = layout;
    }


    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        super.onLoadFailed(exception, drawable);
        // CENTER_INSIDE keeps the whole placeholder logo visible, whereas a loaded image is
        // cropped with CENTER_CROP.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.a_logo_app_placeholder_ikon_cut_detail));
    }


    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(resource);
        container.setBackground(owner.transBorderBg);
    }
}
