/*
 * Sends one click event per tab selection, with the presenter's mission and the activity's
 * fromSource; unselect and reselect do nothing, so tapping the current tab again logs nothing.
 */
package com.fennomex.camera.lite.square.activity;

import com.fennomex.camera.lite.square.stats.EventTracker;
import com.google.android.material.tabs.TabLayout;

/** Logs which tab of moments the user picks. */
class MissionTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MissionDetailActivity activity;

    MissionTabSelectedListener(MissionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The second tab, at position 1, logs "tab_1".
        EventTracker.logClick(activity.presenter.getMission(), "tab_" + tab.getPosition(), activity.fromSource);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
