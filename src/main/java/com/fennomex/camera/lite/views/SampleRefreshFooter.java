/*
 * A SmartRefreshLayout footer that shows a LoadMoreView while more data loads. The drag callbacks
 * do nothing. onStartAnimator starts the loading look, onFinish stops and hides it, and
 * onStateChanged shows or hides the view for two states. Once noMoreData is true, every one of
 * these callbacks skips the view, so it stays hidden as setNoMoreData left it.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class SampleRefreshFooter extends FrameLayout implements RefreshFooter {
    private LoadMoreView loadMoreView;

    protected RefreshKernel refreshKernel;

    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /**
     * A delay in milliseconds, returned from onFinish so the layout waits that long before
     * finishing the load-more.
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
    public void onPulling(float percent, int offset, int bottomHeight, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int bottomHeight, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        // The footer is its own view, and the LoadMoreView is its only child.
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int maxDragHeight) {
        this.refreshKernel = refreshKernel;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!noMoreData) {
            // The loading indicator is started and shown whenever the layout starts a load, unless
            // no more data remains.
            loadMoreView.setLoading(true);
            loadMoreView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (!noMoreData) {
            loadMoreView.setLoading(false);
            loadMoreView.setVisibility(GONE);
            // A normal finish waits 500ms. With noMoreData set, 0 is returned, so there is no
            // wait.
            return finishDelay;
        } else return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!noMoreData) {
            // Only Refreshing and None change visibility: Refreshing hides the view and None shows it.
            switch (newState) {
                case Refreshing:
                    loadMoreView.setVisibility(GONE);
                    break;
                case None:
                    loadMoreView.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    public boolean setNoMoreData(boolean noMoreData) {
        // The view is hidden only on an actual change, including a change back to false. It
        // reappears on the next None state. Both branches return true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            loadMoreView.setVisibility(GONE);
            return true;
        }
        return true;
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // Every constructor reaches this method, so loadMoreView is set before any refresh
        // callback runs.
        loadMoreView = new LoadMoreView(context);
        addView(loadMoreView);
    }
}
