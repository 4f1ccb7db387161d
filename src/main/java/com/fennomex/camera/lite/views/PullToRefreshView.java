/*
 * A ViewGroup whose last child, the target, is moved up and down by a ViewDragHelper. The header
 * is laid out just above the target's top and the footer just below its bottom. Touches are taken
 * from the target only while a pull is possible. setState updates the header, slides the target to
 * a resting offset and calls the listener for REFRESHING and LOADING. computeScroll keeps each
 * slide going frame by frame. The drag callback is given this view and can reach its
 * package-visible fields.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import org.uma.utils.ScreenUtils;

/**
 * Holds one scrolling child (the target). Pulling the target down from its top shows the
 * {@link RefreshHeaderView} and, released far enough, refreshes; pulling it up from its bottom,
 * when load-more is on, shows the {@link LoadMoreView} and loads more.
 */
public class PullToRefreshView extends ViewGroup {

    public enum State { IDLE, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, PULL_TO_LOAD, LOADING }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    final RefreshHeaderView headerView;
    final LoadMoreView footerView;
    View targetView;
    /**
     * Any state other than IDLE makes onInterceptTouchEvent keep taking moves.
     */
    State state = State.IDLE;
    boolean refreshEnabled = true;
    boolean loadMoreEnabled;
    /**
     * The offsets are converted from dp once: 60 dp is the resting top while refreshing, and 150
     * dp is the most height the header and footer may take.
     */
    final int refreshingOffset;
    final int refreshTriggerOffset;
    final int loadMoreOffset;
    final int maxDragOffset;
    /**
     * The target's top as used by onLayout. A positive value pulls the content down and a negative
     * value pulls it up.
     */
    int currentOffset;
    private final ViewDragHelper dragHelper;
    private OnRefreshListener listener;
    private float downY;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new RefreshHeaderView(context);
        footerView = new LoadMoreView(context);
        addView(headerView);
        addView(footerView);
        refreshingOffset = ScreenUtils.dpToPx(context, 60);
        refreshTriggerOffset = ScreenUtils.dpToPx(context, 72);
        loadMoreOffset = ScreenUtils.dpToPx(context, 60);
        maxDragOffset = ScreenUtils.dpToPx(context, 150);
        dragHelper = ViewDragHelper.create(this, new PullToRefreshDragCallback(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header and footer were added in the constructor, so any inflated child comes after
        // them. With no child in the layout, this picks the footer.
        targetView = getChildAt(getChildCount() - 1);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Acts only when the request differs from whether the state is REFRESHING. For example,
     * setRefreshing(false) while LOADING does nothing, and setRefreshing(true) calls onRefresh
     * through setState.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing != (state == State.REFRESHING)) {
            setState(refreshing ? State.REFRESHING : State.IDLE);
        }
    }

    /**
     * PULL_TO_LOAD only stores the state. LOADING leaves the header as it was. The listener is
     * called synchronously, after the slide has started.
     */
    void setState(State state) {
        this.state = state;
        switch (state) {
            case PULL_TO_REFRESH:
                headerView.showPulling();
                break;
            case RELEASE_TO_REFRESH:
                headerView.showReleased();
                break;
            case REFRESHING:
                headerView.showLoading();
                smoothScrollTo(refreshingOffset);
                if (listener != null) {
                    listener.onRefresh();
                }
                break;
            case LOADING:
                smoothScrollTo(-loadMoreOffset);
                if (listener != null) {
                    listener.onLoadMore();
                }
                break;
            case IDLE:
                headerView.showIdle();
                smoothScrollTo(0);
                break;
            default:
                break;
        }
    }

    void smoothScrollTo(int top) {
        // smoothSlideViewTo returns true only when the target has to move, and computeScroll then
        // carries the slide on. Before inflation finishes, targetView is null and nothing happens.
        if (targetView != null && dragHelper.smoothSlideViewTo(targetView, 0, top)) {
            postInvalidateOnAnimation();
        }
    }

    boolean isAtTop(View view) {
        // canScrollVertically(-1) is false when the view cannot scroll further up, meaning its
        // content is at the top.
        return !view.canScrollVertically(-1);
    }

    boolean isAtBottom(View view) {
        return !view.canScrollVertically(1);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // ACTION_DOWN is always passed to the helper so that it records where the pointer started,
        // but it is never intercepted. Otherwise the target would lose every tap.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragHelper.shouldInterceptTouchEvent(event);
            return false;
        }
        // The direction is measured against the down point. For example, a down at y=100 and a
        // move to y=130 counts as down, so the event is taken if refresh is enabled and the target
        // is at its top.
        boolean down = event.getY() > downY;
        boolean pulling = state != State.IDLE
                || (down && refreshEnabled && isAtTop(targetView))
                || (!down && loadMoreEnabled && isAtBottom(targetView));
        return pulling && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture coming here once a move has been
        // intercepted.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure only sets this view's own size, so the children are measured below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The target always fills the whole view whatever the offset is, and the header and footer
        // are measured at full width and at most 150 dp high.
        targetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        int free = MeasureSpec.makeMeasureSpec(maxDragOffset, MeasureSpec.AT_MOST);
        headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), free);
        footerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), free);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // For example, with a height of 1000 and currentOffset 120, the target spans 120 to 1120,
        // the header ends at 120 and the footer starts at 1000, out of sight.
        targetView.layout(0, currentOffset, width, currentOffset + height);
        headerView.layout(0, currentOffset - headerView.getMeasuredHeight(), width, currentOffset);
        // With currentOffset -90, the target spans -90 to 910 and the footer starts at 910, right
        // under it.
        int footerTop = height + Math.min(currentOffset, 0);
        footerView.layout(0, footerTop, width, footerTop + footerView.getMeasuredHeight());
    }
}
