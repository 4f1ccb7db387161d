package com.fennomex.camera.lite.usercenter;

import androidx.core.widget.NestedScrollView;

/**
 * The page scrolls as a whole until the tab bar reaches its top; from there the drags go to the
 * list of the shown tab.
 */
class NestedScrollListener implements NestedScrollView.OnScrollChangeListener {
    final UserCenterTabFragment owner;

    NestedScrollListener(UserCenterTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        owner.scrollView.setNeedScroll(owner.isTabLayoutPinned(true));
    }
}
