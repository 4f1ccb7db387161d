package com.fennomex.camera.lite.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;

/**
 * Lottie view that, each time the animation ends, plays it again either at once or after
 * interruptWaitTime ms.
 */
public class JsonAnimationView extends LottieAnimationView {

    static final Boolean DEBUG = false;

    public JsonAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JsonAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setRenderMode(RenderMode.HARDWARE);
        enableMergePathsForKitKatAndAbove(true);
        addAnimatorListener(animatorListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DEBUG) {
            Log.d("JsonAnimationView", "onDetachedFromWindow() ");
        }
        // On detach, the listener, any pending delayed call and the runnable are dropped, so no
        // delayed replay runs after this.
        removeAllAnimatorListeners();
        animatorListener = null;
        if (handler != null) {
            handler.removeCallbacks(delayedRunnable);
            handler = null;
        }
        delayedRunnable = null;
    }

    Handler handler;
    int interruptWaitTime;
    Runnable delayedRunnable = this::playAnimation;

    /**
     * The handler is created only here, on the first call, and uses the calling thread's looper.
     * Without this call, a positive wait never gets posted.
     */
    public void setInterruptWaitTime(int interruptWaitTime) {
        this.interruptWaitTime = interruptWaitTime;
        if (handler == null) {
            handler = new Handler();
        }
    }

    private Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (DEBUG) {
                Log.d("JsonAnimationView", "setInterruptWaitTime() delay " + interruptWaitTime);
            }
            // Any pending run is removed before posting, so at most one delayed call is queued. A
            // wait of zero or less replays immediately.
            if (interruptWaitTime > 0) {
                if (handler != null) {
                    handler.removeCallbacks(delayedRunnable);
                    handler.postDelayed(delayedRunnable, interruptWaitTime);
                }
            } else {
                playAnimation();
            }
        }
    };
}
