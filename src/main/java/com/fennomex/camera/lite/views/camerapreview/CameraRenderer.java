/*
 * Draws the camera frame. The area between a top and a bottom offset holds the current
 * composition, covered by a dim mask with a centred camera icon, and the bands above and below are
 * filled with the border paint. setCropType works out new offsets from the canvas size saved by
 * the last onDraw and from the aspect ratio. A GradientAnimation then moves the offsets and the
 * mask alpha to their new values over 300 ms, redrawing at each step. animateWithListener fades
 * the mask in while the offsets stay put. An animated composition redraws the view through
 * refresh.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.graffiti.util.NavBarUtils;
import com.fennomex.camera.lite.model.AspectRatio;
import com.fennomex.camera.lite.model.crop.CropType;

import lib.effects.composition.engine.CompositionManager;
import lib.effects.composition.engine.base.AnimatedComposition;
import lib.effects.composition.engine.base.Composition;
import lib.effects.composition.engine.callback.Refreshable;

public class CameraRenderer extends View implements Refreshable {
    /**
     * Told the middle rectangle on every onDraw, even when it has not changed.
     */
    public interface Listener {
        void onRectUpdated(Rect rect);
    }

    private Listener listener;

    private int topOffset = 0;
    private int bottomOffset = 0;
    /**
     * setCropType saves the current offsets here so its animation can start from them.
     */
    private int previousTopOffset;
    private int previousBottomOffset;

    /**
     * Size of the clip bounds at the last draw. setCropType and isBelowVisibleArea read it, and it
     * stays 0 before the first draw.
     */
    private int canvasHeight = 0;
    private int canvasWidth = 0;

    private AspectRatio aspectRatio = null;

    private Drawable cameraDrawable;

    private Paint borderPaint;
    private Paint maskPaint;

    private GradientAnimation borderAnimation;

    private Composition composition;
    int navBarHeight;

    public CameraRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseComposition();
    }

    /**
     * Stops an animated composition before releasing it. The shared CompositionManager is released
     * whether or not a composition was set.
     */
    private void releaseComposition() {
        if (composition != null) {
            if (composition instanceof AnimatedComposition) {
                ((AnimatedComposition) composition).stop();
            }
            composition.release();
        }
        CompositionManager.getInstance().release();
    }

    /**
     * Overrides View.clearAnimation without calling super, so only the border animation is
     * affected. Its listener is removed before cancel, so the old listener is not told the
     * animation ended.
     */
    public void clearAnimation() {
        if (borderAnimation != null) {
            borderAnimation.setAnimationListener(null);
            borderAnimation.cancel();
            borderAnimation.reset();
        }
    }

    /**
     * Fades the mask and icon in from alpha 0 to 255 with both offsets held, and the caller's
     * listener hears the 300 ms animation. Any exception is caught, and the animation is then
     * skipped.
     */
    public void animateWithListener(Animation.AnimationListener listener) {
        try {
            if (borderAnimation == null) {
                borderAnimation = new GradientAnimation();
            }

            borderAnimation.setRange(0, 255, topOffset, topOffset, bottomOffset, bottomOffset);
            borderAnimation.reset();
            borderAnimation.setDuration(300);
            borderAnimation.setAnimationListener(listener);
            startAnimation(borderAnimation);
        } catch (Exception e) {

        }
    }

    public void onDraw(Canvas canvas) {
        // When this flag is set nothing is drawn, not even the borders.
        if (nomoModel) {
            return;
        }

        Rect bound = canvas.getClipBounds();
        canvasHeight = bound.height();
        canvasWidth = bound.width();

        // This is the bottom of the middle area. Example: a 1920-px-tall clip with bottomOffset
        // 480 gives 1440.
        int correspondingScreenBottom = (bound.height() - bottomOffset);

        // The composition is drawn first, then the borders and the dim mask over it, then the
        // icon; this order decides what covers what.
        drawCompositionRect(canvas, 0, topOffset, bound.width(), correspondingScreenBottom);

        // draw border
        canvas.drawRect(0, 0, bound.width(), topOffset, borderPaint);
        canvas.drawRect(0, correspondingScreenBottom, bound.width(), correspondingScreenBottom + bottomOffset, borderPaint);

        // draw dim section
        canvas.drawRect(0, topOffset, bound.width(), correspondingScreenBottom, maskPaint);

        // draw camera
        cameraDrawable.setAlpha(maskPaint.getAlpha());
        // The icon is centred in the middle area. Example: a 1080-wide canvas and a 96-px icon
        // give x = 492. With topOffset 180 and bottom 1260, y = 180 + (1260 - 180 - 96) / 2 = 672.
        int centerX = (canvasWidth - cameraDrawable.getIntrinsicWidth()) / 2;
        int centerY = topOffset + (correspondingScreenBottom - topOffset - cameraDrawable.getIntrinsicHeight()) / 2;
        int xRange = centerX + cameraDrawable.getIntrinsicWidth();
        int yRange = centerY + cameraDrawable.getIntrinsicHeight();
        cameraDrawable.setBounds(centerX, centerY, xRange, yRange);
        cameraDrawable.draw(canvas);
    }

    /**
     * Only an animated old composition is stopped and released here. A new animated one is started
     * and gets this view as its refresh target.
     */
    public void setCurrComposition(Composition newComposition) {
        if (composition != null && composition instanceof AnimatedComposition) {
            ((AnimatedComposition) composition).stop();
            composition.release();
        }

        composition = newComposition;
        invalidate();
        if (composition instanceof AnimatedComposition) {
            ((AnimatedComposition) composition).start();
            composition.setRefreshTarget(this);
        }
    }

    public void setAspectRatio(AspectRatio size) {
        aspectRatio = size;
    }

    public void setCameraDrawable(Drawable drawable) {
        cameraDrawable = drawable;
    }

    /**
     * color is a resource id, and both paints get the same value. setColor also sets the alpha
     * from the color, replacing whatever alpha the mask animation left.
     */
    public void setBlackPaintColor(int color) {
        maskPaint.setColor(getResources().getColor(color));
        borderPaint.setColor(getResources().getColor(color));
    }

    /**
     * Uses the canvas size saved by the last onDraw; before the first draw both are 0.
     */
    public void setCropType(CropType type) {
        int screenHeight = canvasHeight; //垂直方向
        int screenWidth = canvasWidth; //水平方向
        // The current offsets, including in-between values from an animation still running, become
        // the start of the new animation.
        previousTopOffset = topOffset;
        previousBottomOffset = bottomOffset;
        // Example for 1:1 on a 1080x1920 canvas with ratio 3:4: 1080 < 1440, so screenHeight =
        // 1440, topOffset = 180 and bottomOffset = 1920 - (1080 + 180) = 660. That leaves a
        // 1080-px square.
        if (type == CropType.CROP_TYPE_1_1 && aspectRatio != null) { //处理1:1
            if (screenWidth < aspectRatio.getX() * screenHeight / aspectRatio.getY()) {
                screenHeight = aspectRatio.getY() * screenWidth / aspectRatio.getX();
            } else {
                screenWidth = aspectRatio.getX() * screenHeight / aspectRatio.getY();
            }
            topOffset = (screenHeight - screenWidth) / 2;
            bottomOffset = canvasHeight - (canvasWidth + topOffset);

        } else { //显示真实截取
            topOffset = 0;
            int height;
            // With ratio 3:4 on 1080x1920, height = 1440 and bottomOffset = 480. Without a ratio
            // the whole canvas shows.
            if (aspectRatio != null && screenWidth < aspectRatio.getX() * screenHeight / aspectRatio.getY()) {
                height = screenWidth * aspectRatio.getY() / aspectRatio.getX();
            } else {
                height = screenHeight;
            }

            // 16:9 and 9:16 always use the full canvas height, which makes bottomOffset 0 for
            // them.
            if (AspectRatio.of(16, 9).equals(aspectRatio) || AspectRatio.of(9, 16).equals(aspectRatio)) {
                height = canvasHeight;
            }
            bottomOffset = canvasHeight - height;

        }
        try {
            if (borderAnimation == null) {
                borderAnimation = new GradientAnimation();
            }
            // The alpha goes from 255 to 0, so the dim mask and the icon fade out while the
            // offsets slide from their old values to the new ones.
            borderAnimation.setRange(255, 0, previousTopOffset, topOffset, previousBottomOffset, bottomOffset);
            borderAnimation.reset();
            borderAnimation.setDuration(300);
            // This no-op listener replaces any listener set by animateWithListener, so that caller
            // gets no end callback after a crop change restarts the animation.
            borderAnimation.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationEnd(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            startAnimation(borderAnimation);
        } catch (Exception e) {

        }
        // Redraws at once with the new offsets. The animation then redraws on each of its steps.
        invalidate();
    }

    /**
     * The icon comes from a mutated new copy of the drawable's constant state, so the alpha set in
     * onDraw does not reach other users of the same drawable.
     */
    private void initView() {
        cameraDrawable = getResources().getDrawable(R.drawable.ic_camera_center).getConstantState().newDrawable().mutate();

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(getResources().getColor(R.drawable.com_facebook_profile_picture_blank_portrait));
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(getResources().getColor(R.drawable.com_facebook_profile_picture_blank_portrait));
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        initCompositions();
        navBarHeight = NavBarUtils.getNavBarHeight(getContext());
    }

    private void initCompositions() {
    }

    /**
     * The rectangle is reported before drawing, and the composition is drawn only when one is set.
     */
    private void drawCompositionRect(Canvas canvas, int left, int top, int right, int bottom) {

        if (listener != null) {
            listener.onRectUpdated(new Rect(left, top, right, bottom));
        }

        if (composition != null) {
            composition.draw(canvas, left, top, right, bottom);
        }

    }

    /**
     * Interpolates the mask alpha and both offsets linearly between the stored start and target
     * values. It writes the outer view's fields and invalidates so that onDraw uses them. Example:
     * a top offset going from 0 to 180 is 90 at interpolatedTime 0.5.
     */
    private class GradientAnimation extends Animation {

        private int targetAlpha = 0;
        private int startAlpha = 0;
        private int targetTopOffset = 0;
        private int startTopOffset = 0;
        private int targetBottomOffset = 0;
        private int startBottomOffset = 0;

        public GradientAnimation() {
            // fillAfter keeps the last step in effect after the animation ends.
            setFillAfter(true);
        }

        public void setRange(int startAlpha, int targetAlpha, int startTopOffset,
                             int targetTopOffset, int startBottomOffset, int targetBottomOffset) {
            this.targetAlpha = targetAlpha;
            this.startAlpha = startAlpha;
            this.targetTopOffset = targetTopOffset;
            this.startTopOffset = startTopOffset;
            this.targetBottomOffset = targetBottomOffset;
            this.startBottomOffset = startBottomOffset;

        }

        protected void applyTransformation(float interpolatedTime, Transformation t) {

            // The int casts cut off fractions, so intermediate values round toward the start value
            // when counting up.
            int newAlpha = (int) (startAlpha + (targetAlpha - startAlpha) * interpolatedTime);
            topOffset = (int) (startTopOffset + (targetTopOffset - startTopOffset) * interpolatedTime);
            bottomOffset = (int) (startBottomOffset + (targetBottomOffset - startBottomOffset) * interpolatedTime);
            maskPaint.setAlpha(newAlpha);
            CameraRenderer.this.invalidate();
        }
    }

    boolean nomoModel = false;

    public void setIsNOMOModel(boolean nomoModel) {
        this.nomoModel = nomoModel;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when at least one band is set and yCoord is below the top of the bottom
     * band. Example: with canvasHeight 1920 and bottomOffset 480, y = 1441 returns true and y =
     * 1440 returns false.
     */
    public boolean isBelowVisibleArea(int yCoord) {
        try {
            return (topOffset == 0 && bottomOffset == 0) || yCoord <= canvasHeight - bottomOffset ? false : true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Refreshable callback, which only schedules a redraw.
     */
    public void refresh() {
        invalidate();
    }

}
