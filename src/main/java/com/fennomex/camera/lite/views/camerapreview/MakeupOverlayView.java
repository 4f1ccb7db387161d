/*
 * Sizes two overlay views from an aspect ratio. The height of imgTop grows with how far the ratio
 * is from square, while imgFace is sized from the screen width alone. setCropType turns a crop
 * type into a ratio and passes it to setAspectRatio.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennomex.camera.lite.model.AspectRatio;
import com.fennomex.camera.lite.model.crop.CropType;
import com.fennomex.camera.lite.utils.CameraUtils;

public class MakeupOverlayView extends FrameLayout {

    /**
     * Filled by MakeupOverlayView_ViewBinding during bindViews, so these fields are not private.
     */
    @BindView(com.fennomex.camera.lite.R.id.img_top)
    View imgTop;

    @BindView(com.fennomex.camera.lite.R.id.img_face)
    View imgFace;

    private CropType cropType;
    private AspectRatio aspectRatio;

    public MakeupOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    private void bindViews() {
        ButterKnife.bind(this, FrameLayout.inflate(getContext(), com.fennomex.camera.lite.R.layout.view_makeup_overlay, this));
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        // A null ratio is stored but changes no layout.
        if (this.aspectRatio != null) {

            // rate becomes the long side over the short side; an exact 1 becomes 1.2, and a zero y
            // becomes 50. For 4:3, 3/4 = 0.75 becomes 1.33 and the top height 66.7 dp; 1:1 gives
            // 60 dp.
            float rate = (float)aspectRatio.getY() / aspectRatio.getX();
            if (rate == 0) {
                rate = 50;
            } else if (rate < 1) {
                rate = 1 / rate;
            } else if (rate == 1){
                rate = 1.2f;
            }

            float topLayoutHeight = rate * 50;
            // Both casts need the views to sit in a RelativeLayout, or ClassCastException is
            // thrown.
            RelativeLayout.LayoutParams layoutParamsTop = (RelativeLayout.LayoutParams)imgTop.getLayoutParams();
            layoutParamsTop.height = (int)CameraUtils.dpToPx(getContext(), topLayoutHeight);
            imgTop.setLayoutParams(layoutParamsTop);

            RelativeLayout.LayoutParams layoutParamsFace = (RelativeLayout.LayoutParams)imgFace.getLayoutParams();
            // On a 1080 px wide screen the width is (int)(712.8 + 0.5) = 713 and the height
            // (int)(1039.6 + 0.5) = 1040.
            layoutParamsFace.width = (int)(0.66f* CameraUtils.getScreenWidth(getContext()) + 0.5f);
            layoutParamsFace.height = (int)(1.458f*layoutParamsFace.width  + 0.5f);
            imgFace.setLayoutParams(layoutParamsFace);
        }
    }

    public void setCropType(CropType type) {
        this.cropType = type;
        if (this.cropType != null) {
            setAspectRatio(CropType.getAspectRatio(cropType));
        }
    }

    public MakeupOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

}
