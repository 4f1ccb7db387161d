/*
 * Builds a loading footer for the SmartRefreshLayout library: a ViewGroup that holds one
 * BallPulseView child and centers it. Colors and spinner style come from the XML attributes read
 * in init or from the setters. Colors set explicitly are remembered, so the library's
 * setPrimaryColors fills in only the colors nobody chose. The pulse animation runs from
 * onStartAnimator until onFinish, and every other drag and state callback does nothing.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.fennomex.camera.lite.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ballpulse.BallPulseView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CommunityBallPulseFooter extends ViewGroup implements RefreshFooter {

    private BallPulseView ballPulseView;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /**
     * Boxed so that null can mean "never set explicitly". setPrimaryColors checks this before it
     * applies a theme color.
     */
    private Integer animatingColor;
    /**
     * Null until setNormalColor runs, either from the XML attribute or from a caller, and
     * setPrimaryColors checks it in the same way.
     */
    private Integer normalColor;

    public CommunityBallPulseFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CommunityBallPulseFooter(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The single child that every measure, layout and animation call below works on.
        ballPulseView = new BallPulseView(context);
        this.addView(ballPulseView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // 60dp is converted to pixels through the library's DensityUtil.
        setMinimumHeight(DensityUtil.dp2px(60.0F));

        // indexes into R.styleable.BallPulseFooter
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BallPulseFooter);
        // Only attributes present in XML are applied, so an absent attribute leaves its boxed
        // field null and open to setPrimaryColors.
        if (ta.hasValue(0)) {
            setAnimatingColor(ta.getColor(0, 0));
        }
        if (ta.hasValue(3)) {
            setNormalColor(ta.getColor(3, 0));
        }
        if (ta.hasValue(2)) {
            setIndicatorColor(ta.getColor(2, 0));
        }
        // The stored integer is used directly as an ordinal into SpinnerStyle.values(). It must be
        // a valid index, and when it is absent the current style (Translate) is kept.
        spinnerStyle = SpinnerStyle.values()[ta.getInt(1, spinnerStyle.ordinal())];
        // The TypedArray is recycled only after the last read.
        ta.recycle();
    }

    /**
     * 设置指示器颜色
     */
    public CommunityBallPulseFooter setIndicatorColor(@ColorInt int indicatorColor) {
        // Unlike the two setters below, this stores no field, so it does not stop setPrimaryColors
        // from overriding the animating or normal color.
        ballPulseView.setIndicatorColor(indicatorColor);
        return this;
    }

    /**
     * 设置动画状态时指示器颜色
     */
    public CommunityBallPulseFooter setAnimatingColor(@ColorInt int animatingColor) {
        // Recording the value here is what makes setPrimaryColors leave the animating color alone
        // later on.
        this.animatingColor = animatingColor;
        ballPulseView.setAnimatingColor(animatingColor);
        return this;
    }

    /**
     * 设置正常状态时指示器颜色
     */
    public CommunityBallPulseFooter setNormalColor(@ColorInt int normalColor) {
        this.normalColor = normalColor;
        ballPulseView.setNormalColor(normalColor);
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        // The footer is its own view, so the refresh layout places and moves this ViewGroup
        // directly.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int ballPulseViewWidth = ballPulseView.getMeasuredWidth();
        int ballPulseViewHeight = ballPulseView.getMeasuredHeight();
        // The l and t arguments are overwritten with a centered origin. For example, a 1080x180
        // footer and a 200x40 child give l = 540 - 100 = 440 and t = 90 - 20 = 70.
        l = measuredWidth / 2 - ballPulseViewWidth / 2;
        t = measuredHeight / 2 - ballPulseViewHeight / 2;
        ballPulseView.layout(l, t, l + ballPulseViewWidth, t + ballPulseViewHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The child may take up to the full available size but is not forced to fill it, so it
        // reports its natural size.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        ballPulseView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        int measuredWidth = ballPulseView.getMeasuredWidth();
        int measuredHeight = ballPulseView.getMeasuredHeight();
        // resolveSize keeps an EXACTLY size, or caps the child size at an AT_MOST limit. With
        // EXACTLY 1080 the width is 1080, and with AT_MOST 1080 and a 200px child it is 200.
        widthSize = resolveSize(measuredWidth, widthMeasureSpec);
        heightSize = resolveSize(measuredHeight, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // For colors {A, B} with nothing set explicitly, the animating color becomes A and the
        // normal color becomes B. A single color {A} leaves the animating color untouched.
        if (animatingColor == null && colors.length > 1) {
            ballPulseView.setAnimatingColor(colors[0]);
        }
        if (normalColor == null) {
            if (colors.length > 1) {
                ballPulseView.setNormalColor(colors[1]);
            } else if (colors.length > 0) {
                // With only one color given, the normal color is that color with the fixed overlay
                // constant composited on top by ColorUtils. An empty array changes nothing.
                ballPulseView.setNormalColor(ColorUtils.compositeColors(0x99FFFFFF, colors[0]));
            }
        }
    }

    public boolean setNoMoreData(boolean noMoreData) {
        // Always reports false whatever the argument, and the footer's look does not change.
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        ballPulseView.startAnim();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The pulse stops and 0 is returned as the finish animation time.
        ballPulseView.stopAnim();
        return 0;
    }

    /**
     * The release, pull, drag, init and state callbacks are empty, so only onStartAnimator and
     * onFinish affect what the footer shows.
     */
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
    }

    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false declares no horizontal drag support, which is why onHorizontalDrag is
        // left empty.
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
