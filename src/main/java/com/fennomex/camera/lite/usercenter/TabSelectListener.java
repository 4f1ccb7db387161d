/*
 * Keeps tab title colors in step with selection: the newly selected MarkItemTabLayout is
 * highlighted and the one losing selection gets its default color back. Reselection changes
 * nothing, and tabs with any other custom view are ignored.
 */
package com.fennomex.camera.lite.usercenter;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final UserCenterTabFragment owner;

    TabSelectListener(UserCenterTabFragment ucTabFragment) {
        this.owner = ucTabFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView instanceof MarkItemTabLayout) {
            ((MarkItemTabLayout) customView).highlightTitle();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView instanceof MarkItemTabLayout) {
            ((MarkItemTabLayout) customView).resetTitleColor();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
