package com.fennomex.camera.lite.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Footer wrapping a LoadMoreView. While noMoreData is false, its callbacks show and hide that
 * view. Once noMoreData is true, they leave it alone.
 */
public class SampleRefreshFooter extends FrameLayout implements com.scwang.smartrefresh.layout.a.f_2 {
    private LoadMoreView loadMoreView;

    protected com.scwang.smartrefresh.layout.a.i_2 refreshKernel;

    protected com.scwang.smartrefresh.layout.b.c spinnerStyle = com.scwang.smartrefresh.layout.b.c.a;
    /**
     * Returned by the finishing callback while noMoreData is false. The callback returns 0
     * otherwise.
     */
    protected int finishDelay = 500;
    
    protected boolean noMoreData = false;

    public SampleRefreshFooter(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SampleRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SampleRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }


    @Override
    public void a(float percent, int offset, int bottomHeight, int extendHeight) {

    }

    @Override
    public void b(float percent, int offset, int bottomHeight, int extendHeight) {

    }

    @Override
    public void a(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean a() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public com.scwang.smartrefresh.layout.b.c getSpinnerStyle() {
        return spinnerStyle;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.i_2 refreshKernel, int height, int maxDragHeight) {
        // The kernel is only stored. Nothing else in this class reads it.
        this.refreshKernel = refreshKernel;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.j_2 refreshLayout, int height, int maxDragHeight) {
        // Shows the loading view only while more data is possible.
        if (!noMoreData) {
            loadMoreView.setLoading(true);
            loadMoreView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.j_2 refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int a(com.scwang.smartrefresh.layout.a.j_2 refreshLayout, boolean success) {
        // Hides the loading view and returns finishDelay (500). With noMoreData set, it returns 0
        // and leaves the view untouched.
        if (!noMoreData) {
            loadMoreView.setLoading(false);
            loadMoreView.setVisibility(GONE);
            return finishDelay;
        } else return 0;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.j_2 refreshLayout, com.scwang.smartrefresh.layout.b.b oldState, com.scwang.smartrefresh.layout.b.b newState) {
        if (!noMoreData) {
            // Only the states l and a change visibility: l hides the view and a shows it.
            switch (newState) {
                case l:
                    loadMoreView.setVisibility(GONE);
                    break;
                case a:
                    loadMoreView.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any change to the flag hides the loading view. The method returns true in every case.
     */
    public boolean a(boolean noMoreData) {
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            loadMoreView.setVisibility(GONE);
            return true;
        }
        return true;
    }

    /**
     * attrs and defStyle are unused. Every constructor adds the same single LoadMoreView.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        loadMoreView = new LoadMoreView(context);
        addView(loadMoreView);
    }
}
