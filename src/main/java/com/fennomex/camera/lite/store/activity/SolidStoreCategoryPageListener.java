/*
 * Keeps the store activity in step with its category pager. When a page is selected, the category
 * at that index sets the title text, the activity is told of the change, and the member guide
 * popup's content is hidden. The scroll callbacks do nothing.
 */
package com.fennomex.camera.lite.store.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennomex.camera.lite.store.data.bean.CategoryItem;

public final class SolidStoreCategoryPageListener implements ViewPager.OnPageChangeListener {
    final SolidStoreActivity activity;

    SolidStoreCategoryPageListener(SolidStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the activity's category list directly, so the list must match the
        // pager's pages in order and size.
        CategoryItem categoryBean = SolidStoreActivity.getCategoryList(this.activity).get(position);
        TextView titleText = SolidStoreActivity.getTitleText(this.activity);
        if (titleText != null) {
            titleText.setText(categoryBean.getName());
        }
        // The title is set before the activity is notified, and a missing title view skips only
        // that step.
        SolidStoreActivity.notifyCategoryChanged(this.activity, position, categoryBean);
        PopupWindow popupWindow = SolidStoreActivity.getMemberGuidePopup(this.activity);
        if (popupWindow != null) {
            View contentView = popupWindow.getContentView();
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
