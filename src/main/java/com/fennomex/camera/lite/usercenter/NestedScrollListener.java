/*
 * Answers the scroll view's question of whether the header is shown by calling the owning
 * fragment's isTabLayoutPinned with true, so the logic behind the answer lives in the fragment.
 */
package com.fennomex.camera.lite.usercenter;

import com.fennomex.camera.lite.square.views.JudgeNestedScrollView;

/** The user's header still shows while the tab bar has not reached the top. */
class NestedScrollListener implements JudgeNestedScrollView.ScrollListener {
    final UserCenterTabFragment owner;

    NestedScrollListener(UserCenterTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean isHeaderShown() {
        return owner.isTabLayoutPinned(true);
    }
}
