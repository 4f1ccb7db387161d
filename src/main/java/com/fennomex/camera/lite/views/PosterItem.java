/*
 * Shows one poster choice: a thumbnail loaded through Glide and an overlay image that is shown or
 * hidden to mark selection. The constructor inflates view_poster_item into this FrameLayout and
 * binds the two images through ButterKnife, so either setter can be called right after
 * construction.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennomex.camera.lite.R;

public class PosterItem extends FrameLayout {

    @BindView(R.id.img_poster)
    ImageView posterThumbnailImage;

    @BindView(R.id.img_poster_selection)
    ImageView posterSelectionImage;

    public PosterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.view_poster_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Uses the application context so the load is tied to the application's lifecycle rather than
     * an Activity's; with the memory cache skipped and DiskCacheStrategy.ALL, repeat loads come
     * back from disk.
     */
    public void setImageSource(@DrawableRes int resId){

        Glide.with(getContext().getApplicationContext())
                .load(resId)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(posterThumbnailImage);
    }

    public void setSelection(boolean isSelected){
        if (isSelected){
            posterSelectionImage.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the overlay's space, so the item keeps its size
            // when selection changes.
            posterSelectionImage.setVisibility(INVISIBLE);
        }
    }
}
