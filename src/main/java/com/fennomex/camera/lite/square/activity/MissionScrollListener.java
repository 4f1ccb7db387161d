/*
 * Answers JudgeNestedScrollView's isHeaderShown by asking the activity whether its tab layout is
 * pinned, passing true, and works the answer out again on every call.
 */
package com.fennomex.camera.lite.square.activity;

import com.fennomex.camera.lite.square.views.JudgeNestedScrollView;

/** The mission's details still show while the tabs have not reached the top. */
class MissionScrollListener implements JudgeNestedScrollView.ScrollListener {
    final MissionDetailActivity activity;

    MissionScrollListener(MissionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isHeaderShown() {
        return activity.isTabLayoutPinned(true);
    }
}
