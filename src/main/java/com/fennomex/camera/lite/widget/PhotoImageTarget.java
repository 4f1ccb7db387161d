/*
 * Glide bitmap target that hands a loaded photo to PhotoView, tags it with its pager position and
 * hides the page's loading indicator.
 */
package com.fennomex.camera.lite.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fennomex.camera.lite.R;

class PhotoImageTarget extends BitmapImageViewTarget {

    final PhotoPagerAdapter adapter;
    final PhotoView photoView;
    final int position;
    final View loadingView;

    /**
     * @param view the image view
     */
    PhotoImageTarget(PhotoPagerAdapter adapter, ImageView view,
                            PhotoView photoView, int position, View loadingView) {
        super(view);
        this.adapter = adapter;
        this.photoView = photoView;
        this.position = position;
        this.loadingView = loadingView;
    }

    @Override
    protected void setResource(final Bitmap bitmap) {
        // Overriding setResource replaces the default image-view write with PhotoView.setBitmap;
        // the position is stored both as the plain tag and under the photo_view key.
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setBitmap(bitmap);
        photoView.setTag(position);
        photoView.setTag(R.id.photo_view, position);
        loadingView.setVisibility(View.GONE);
    }
}
