/*
 * Full-screen guide overlay that inflates its own layout, binds a hand image, its container and a
 * text, and builds two animation sets. One set slides the hand from right to left and then fades
 * it out. The other lifts the text upward. Every touch is consumed, and a touch-down that passes
 * the click throttle hides the overlay and stops the hand's animation.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.EffectSettings;

import org.uma.utils.ScreenUtils;

public class CameraGuideView extends FrameLayout {
    private int screenWidth;
    private AnimationSet handAnimationSet;
    private AnimationSet fadeAnimationSet;
    @BindView(R.id.hand_image)
    ImageView handView;
    @BindView(R.id.hand_view_container)
    View viewLayout;
    @BindView(R.id.guide_text)
    TextView handText;

    public CameraGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.view_camera_guide, this);
        ButterKnife.bind(this);
        screenWidth = ScreenUtils.getScreenSize(context).x;

        //手指图片动画
        handAnimationSet = new AnimationSet(false);
        // The set was built with shareInterpolator false, so this slide keeps its own
        // DecelerateInterpolator. It moves from 30% of the parent's width right of its place to
        // 30% left of it, with no vertical change.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.3f, Animation.RELATIVE_TO_PARENT, -0.3f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setFillAfter(true);

        translateAnimation.setDuration(1300);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f,0.0f);
        alphaAnim.setFillAfter(true);
        alphaAnim.setDuration(100);
        // The start offset equals the slide's 1300 ms, so the 100 ms fade-out runs right after the
        // hand stops and the whole set ends at 1400 ms.
        alphaAnim.setStartOffset(1300);

        handAnimationSet.addAnimation(translateAnimation);
        handAnimationSet.addAnimation(alphaAnim);
        // These fill flags hold the first frame before the set starts and the last, faded-out
        // frame after it ends, so the hand does not snap back into view.
        handAnimationSet.setFillAfter(true);
        handAnimationSet.setFillBefore(true);
        handAnimationSet.setFillEnabled(true);

        fadeAnimationSet = new AnimationSet(false);
        // The text keeps its horizontal place and rises from 5% of the parent's height below its
        // spot to 30% above it over 1400 ms, the same total length as the hand set.
        Animation moveTextAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.05f, Animation.RELATIVE_TO_PARENT,-0.3f);
        moveTextAnim.setDuration(1400);
        moveTextAnim.setFillAfter(true);
        moveTextAnim.setFillEnabled(true);
        // In the first 100 ms the alpha goes from 0.9 to 1, a short fade-in at the start of the
        // rise.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.9f, 1f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(100);
        alphaAnimation.setFillEnabled(true);
        fadeAnimationSet.addAnimation(moveTextAnim);
        fadeAnimationSet.addAnimation(alphaAnimation);
        fadeAnimationSet.setFillAfter(true);
        fadeAnimationSet.setFillBefore(true);
        fadeAnimationSet.setFillEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a click is not allowed, the event is still consumed, so nothing under the overlay
        // receives it.
        if (!ClickUtils.isClickAllowed()) {
            return true;
        }
        // Only ACTION_DOWN hides the view. Later moves and the up of the same gesture are
        // swallowed by the return below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (EffectSettings.getInstance().isGuideMode()) {
                setVisibility(GONE);
                handView.clearAnimation();
            } else {
                setVisibility(GONE);
                handView.clearAnimation();
            }
        }
        return true;
    }

}
