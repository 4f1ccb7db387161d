/*
 * Shows a seconds counter that counts down to zero. start sets the count, and each tick then posts
 * the next one a second later through a handler bound to the thread that built the view. Each
 * number is shown with a pulse animation and, when sound is enabled, a warning sound plays at 3
 * and 2 and a final sound at 1. Reaching zero hides the view and calls the listener. stop removes
 * the pending tick and hides the view without calling the listener.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.utils.Logger;

import java.util.Locale;

public class CountDownView extends FrameLayout {
    /**
     * Listen to count down view
     */
    public interface Listener {
        void onCountDownFinished();
    }

    @BindView(R.id.remaining_seconds)
    TextView mRemainingSecondsView;

    /**
     * Above zero while counting. 0 means idle or finished, which is what isCounting tests.
     */
    private int remainingSeconds = 0;

    private boolean soundEnabled;

    private Animation pulseAnimation;

    private SoundPool soundPool;
    private int warningSoundId;
    private int finalSoundId;

    private Listener listener;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Whether the countdown counter is running
     */
    public boolean isCounting() {
        return remainingSeconds > 0;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.view_count_down, this);
        ButterKnife.bind(this);

        pulseAnimation = AnimationUtils.loadAnimation(context, R.anim.count_down_pulse);
        // Only one stream plays at a time, so a new sound cuts off one still playing. Both sounds
        // are loaded once here.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        warningSoundId = soundPool.load(context, R.raw.countdown_warning, 1);
        finalSoundId = soundPool.load(context, R.raw.countdown_final, 1);
    }

    /**
     * Every non-zero count posts the next tick, so the chain runs until the count reaches 0.
     * Example: start(3) shows 3, 2 and 1 a second apart with warning, warning and final sounds,
     * and the fourth tick hides the view.
     */
    private void updateCountdown(int count) {
        remainingSeconds = count;
        if (remainingSeconds == 0) {
            setVisibility(View.INVISIBLE);
            // setListener must have been called before the count reaches zero, since the listener
            // is used here without a null check.
            listener.onCountDownFinished();
        } else {
            Locale locale = getResources().getConfiguration().locale;
            // The device locale decides the digit characters that %d prints.
            String remaining = String.format(locale, "%d", count);
            mRemainingSecondsView.setText(remaining);

            // Resetting and clearing let the same pulse animation restart from its first frame on
            // every tick.
            pulseAnimation.reset();
            mRemainingSecondsView.clearAnimation();
            mRemainingSecondsView.startAnimation(pulseAnimation);

            if (soundEnabled) {
                if (count == 1) {
                    // Final count down
                    soundPool.play(finalSoundId, 1, 1, 0, 0, 1);
                } else if (count <= 3) {
                    // Warning
                    soundPool.play(warningSoundId, 1, 1, 0, 0, 1);
                }
            }

            handler.sendEmptyMessageDelayed(MainHandler.COUNT_DOWN_MSG, 1000);
        }
    }

    /**
     * Start count down, counting to zero (including zero)
     *
     * @param seconds number of seconds to count down
     */
    public void start(int seconds, boolean enableSound) {
        // Zero or negative seconds are only logged, and any countdown already running is left as
        // it is.
        if (seconds <= 0) {
            Logger.log("COUNT DOWN VIEW", "Invalid input for countdown timer: " + seconds + " seconds");
            return; // do nothing
        }
        setVisibility(View.VISIBLE);
        soundEnabled = enableSound;
        // A countdown already running is replaced, so only one tick chain runs.
        handler.removeMessages(MainHandler.COUNT_DOWN_MSG);
        updateCountdown(seconds);
    }

    /**
     * Stop the count down process if there's any currently running
     */
    public void stop() {
        // Does nothing when idle. Reaching this path never calls the listener.
        if (remainingSeconds > 0) {
            remainingSeconds = 0;
            handler.removeMessages(MainHandler.COUNT_DOWN_MSG);
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A non-static inner class, so each message reads and lowers the view's own remainingSeconds.
     */
    private class MainHandler extends Handler {
        public static final int COUNT_DOWN_MSG = 1;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN_MSG) {
                // The next value comes from the current count, not from the message, so one tick
                // always lowers the count by exactly one.
                updateCountdown(remainingSeconds - 1);
            }

        }
    }

    private final Handler handler = new MainHandler();
}
