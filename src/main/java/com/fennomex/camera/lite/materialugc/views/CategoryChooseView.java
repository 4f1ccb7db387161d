/*
 * Builds one radio button per entry of CATEGORIES, giving each a view id one more than its index.
 * That offset ties the checked id to the category number both ways, for getChooseType and for
 * selectCategory.
 */
package com.fennomex.camera.lite.materialugc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennomex.camera.lite.materialugc.R;
import com.fennomex.camera.lite.materialugc.stats.tracker.MaterialUgcTracker;

/** The category an upload goes to: cut-outs (the first, chosen at the start), stickers or status. */
public class CategoryChooseView extends RadioGroup {
    private static final long[] CATEGORIES = {800000L, 900000L, 1000000L};
    private String from;

    public CategoryChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The array needs at least three names, in the same order as CATEGORIES.
        String[] names = getResources().getStringArray(R.array.mugc_category_names);
        for (int i = 0; i < CATEGORIES.length; i++) {
            RadioButton button = new RadioButton(context);
            // Ids start at 1; getChooseType subtracts the 1 back.
            button.setId(i + 1);
            button.setText(names[i]);
            long category = CATEGORIES[i];
            button.setOnClickListener(v -> selectCategory(category, true));
            addView(button);
        }
        // Checked at construction without logging, so a button is checked from the start.
        selectCategory(CATEGORIES[0], false);
    }

    public void setFromSource(String from) {
        this.from = from;
    }

    public long getChooseType() {
        // Example: the second button has id 2, which gives CATEGORIES[1], 900000; this relies on a
        // checked button, which the constructor provides.
        return CATEGORIES[getCheckedRadioButtonId() - 1];
    }

    /** Checks the category if it is one of the three; a choice of the user's is logged. */
    public void selectCategory(long categoryId, boolean byUser) {
        for (int i = 0; i < CATEGORIES.length; i++) {
            // An id not in CATEGORIES checks nothing and logs nothing.
            if (CATEGORIES[i] == categoryId) {
                check(i + 1);
                if (byUser) {
                    MaterialUgcTracker.reportClick(from, "category");
                }
            }
        }
    }
}
