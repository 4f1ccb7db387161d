/*
 * Footer view that spins a refresh icon while it is attached to a window. initView inflates the
 * layout, adds 16 dp of top and bottom padding, sets full-width wrap-content params and prepares
 * an endless rotation of the icon. Attaching starts the rotation and detaching stops it, both
 * through setLoading.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennomex.camera.widget.R;
import org.uma.utils.ScreenUtils;

public class LoadMoreView extends FrameLayout {

    private View refreshIcon;
    private RotateAnimation rotateAnimation;

    private boolean loading;

    public LoadMoreView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.layout_load_more_layout, this);

        int padding = ScreenUtils.dpToPx(context, 16);
        setPadding(0, padding, 0, padding);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);


        refreshIcon = findViewById(R.id.refresh_ikon);

        // A pivot of 0.5 of the view's own size on both axes spins the icon about its centre, one
        // full turn every 500 ms, restarting without end.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setLoading(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setLoading(false);
    }

    /**
     * Can also be called directly; it changes only the flag and the icon's animation, and
     * re-attaching to a window turns loading back on.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading) {
            refreshIcon.startAnimation(rotateAnimation);
        } else {
            refreshIcon.clearAnimation();
        }
    }
}
