/*
 * Measures itself to the largest width and height that fit the given specs at the set aspect
 * ratio. Without a ratio, it keeps the image view's own measurement.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennomex.camera.lite.model.AspectRatio;

/** An image over the preview, sized like the preview to the largest box of its aspect ratio. */
public class OverlayImageView extends AppCompatImageView {
    private AspectRatio aspectRatio;

    public OverlayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used whatever the spec modes are, so an UNSPECIFIED spec of 0 gives a
        // size of 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (aspectRatio == null) {
            return;
        }
        // Uses integer maths. For example, with specs of 1080 by 1920 and a ratio of x=3, y=4:
        // 1080 is less than 1920*3/4 = 1440, so the height becomes 1080*4/3 = 1440.
        if (width < height * aspectRatio.getX() / aspectRatio.getY()) {
            height = width * aspectRatio.getY() / aspectRatio.getX();
        } else {
            width = height * aspectRatio.getX() / aspectRatio.getY();
        }
        setMeasuredDimension(width, height);
    }
}
