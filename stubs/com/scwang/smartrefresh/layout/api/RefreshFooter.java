package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for SmartRefreshLayout 1.x's footer interface: what the refresh layout calls on its
 * load-more footer.
 */
public interface RefreshFooter {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Handed the layout's kernel when the footer is attached. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** Pulled up by the given offset. */
    void onPulling(float percent, int offset, int height, int maxDragHeight);

    /** Released at the given offset. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    /** Loading starts: its animation begins. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Released to load, before the loading animation starts. */
    void onReleased(RefreshLayout layout, int height, int maxDragHeight);

    /** Loading ends; returns how long the footer still shows, in ms. */
    int onFinish(RefreshLayout layout, boolean success);

    /** Dragged sideways. */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** Whether the footer supports sideways drags. */
    boolean isSupportHorizontalDrag();

    /** The layout's state changed. */
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** Whether all data is loaded; returns whether the footer handles that. */
    boolean setNoMoreData(boolean noMoreData);
}
