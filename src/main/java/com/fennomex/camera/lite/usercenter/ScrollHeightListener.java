/*
 * Sizes the user-center ViewPager after layout so it fills the scroll view below the tab bar. It
 * unregisters itself on its first callback, so it runs once.
 */
package com.fennomex.camera.lite.usercenter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class ScrollHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserCenterTabFragment owner;

    ScrollHeightListener(UserCenterTabFragment ucTabFragment) {
        this.owner = ucTabFragment;
    }

    @Override
    public void onGlobalLayout() {
        owner.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int tBarHeight = owner.tabLayout.getMeasuredHeight();
        // An unmeasured tab bar reads 0, so its layout-param height is used instead.
        if (tBarHeight == 0) {
            tBarHeight = owner.tabLayout.getLayoutParams().height;
        }
        ViewGroup.LayoutParams params = owner.viewPager.getLayoutParams();
        // Example: a 1600 px scroll view and a 120 px tab bar give a 1481 px pager.
        params.height = owner.scrollView.getMeasuredHeight() - tBarHeight + 1;
        owner.viewPager.setLayoutParams(params);
    }
}
