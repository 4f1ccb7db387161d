package com.fennomex.camera.lite.square.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/** A NestedScrollView that, once told it need not scroll, leaves the drags to the views inside it. */
public class JudgeNestedScrollView extends NestedScrollView {
    private boolean needScroll = true;

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(OnScrollChangeListener listener) {
        setOnScrollChangeListener(listener);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev) && needScroll;
    }
}
