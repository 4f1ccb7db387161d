/*
 * Shows the owner fragment's upload button only when the selected page is the adapter's materials
 * page, and hides it on every other page.
 */
package com.fennomex.camera.lite.usercenter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** The upload button shows, and takes taps, only on the materials page. */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final UserCenterTabFragment owner;

    TabPageChangeListener(UserCenterTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // There is nothing to update while the fragment has no upload button.
        if (owner.materialUploadButton == null) {
            return;
        }
        boolean materials = position == owner.pagerAdapter.materialIndex;
        owner.materialUploadButton.setVisibility(materials ? View.VISIBLE : View.GONE);
        // The click listener is cleared on other pages, so the hidden button is left with no
        // handler.
        owner.materialUploadButton.setOnClickListener(materials ? owner.uploadClickListener : null);
    }
}
