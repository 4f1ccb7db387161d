/*
 * Gates ViewPager touch handling on the noScroll flag. When the flag is set, the pager neither
 * intercepts nor consumes touches, so swipes cannot change the page, while setCurrentItem still
 * works. The flag starts false, which gives a plain ViewPager.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose pages can be kept from changing by a swipe; they still change from code. */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !noScroll && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves taps and scrolls inside the page's own views working while
        // swipes are blocked.
        return !noScroll && super.onInterceptTouchEvent(event);
    }
}
