/*
 * Builds one equal-width tab per category and keeps the tabs in step with a ViewPager both ways: a
 * tab tap moves the pager, and a page change marks the matching tab. categories holds a copy of
 * the list so tabs can be looked up by category id. Tab taps and setSelectedCategoryId both go
 * through viewPager, so setViewPager must be called before either is used.
 */
package com.fennomex.camera.lite.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennomex.camera.lite.store.R;
import com.fennomex.camera.lite.store.data.bean.CategoryItem;

import java.util.ArrayList;
import java.util.List;

/** The store's bottom tabs, one per category: a tap shows its page, and the shown page's tab is marked. */
public class SolidStoreBottomIndicator extends LinearLayout {
    private final List<CategoryItem> categories = new ArrayList<>();
    private ViewPager viewPager;

    public SolidStoreBottomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds every tab from scratch. Tab i stands for page i, and the first tab is marked until
     * the pager reports otherwise.
     */
    public void setCategories(List<CategoryItem> items) {
        categories.clear();
        categories.addAll(items);
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).getName());
            tab.setGravity(Gravity.CENTER);
            // Copied into an effectively final local so that each click lambda keeps its own
            // index.
            int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // A width of 0 with a weight of 1 splits the row evenly between the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page right away, because the listener only hears later
        // changes.
        select(pager.getCurrentItem());
    }

    public void setSelectedCategoryId(Integer categoryId) {
        for (int i = 0; i < categories.size(); i++) {
            // A null id matches nothing. If several categories share the id, the pager is moved
            // once for each, and the last one wins.
            if (categoryId != null && categories.get(i).getCategoryId() == categoryId) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // Both the selected state and the text color follow the position, so every other tab
            // is unmarked.
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.store_tab_selected : R.color.store_tab_normal));
        }
    }
}
