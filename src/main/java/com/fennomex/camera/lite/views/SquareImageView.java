/*
 * An image view that is always as tall as it is wide and loads a file path through Glide. setImage
 * decodes the image at 200 by 200 pixels, center-cropped, and shows a placeholder until it is
 * ready. A listener sets loaded once a resource arrives, and getImageLoadingStatus reports it.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.fennomex.camera.lite.R;

import java.io.File;

public class SquareImageView extends ImageView {

    /**
     * Set by the load listener and never reset, so after one successful load it stays true even
     * while a later setImage is still loading.
     */
    boolean loaded = false;

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getImageLoadingStatus() {
        return loaded;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as usual, then replaces the height with the measured width, which ignores the
        // parent's height constraint.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
       /* The square size */
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public void setImage(String path) {
        // The file's last-modified time keys the cache entry, so an edited file at the same path
        // misses the cache and is loaded again. File.lastModified gives 0 for a missing file.
        String cacheBuster = String.valueOf(new File(path).lastModified());

        DrawableRequestBuilder builder = Glide.with(getContext()
                .getApplicationContext()).load(path).placeholder(R.drawable.square_image_placeholder)
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .dontAnimate()
                .signature(new StringSignature(cacheBuster))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Decodes at a fixed 200 by 200 pixels, whatever the view's size.
        builder.override(200, 200);
        builder.listener(loadListener).into(this);
    }

    private RequestListener<String, GlideDrawable> loadListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            // Returning false from both callbacks lets Glide carry on with its normal handling and
            // set the result on the view itself.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            loaded = true;
            return false;
        }
    };

}
