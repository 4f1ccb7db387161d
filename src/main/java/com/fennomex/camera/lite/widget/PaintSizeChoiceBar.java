/*
 * The constructor builds SIZE_COUNT cells of equal width. Each cell is a FrameLayout holding a
 * centred PenTipView whose radius grows by 3 dp per step. Clicking a cell selects it and then
 * reports its index. The constructor and reset select DEFAULT_INDEX without telling the listener.
 * Selection shows through each cell's selected state and its alpha.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fennomex.camera.lite.views.PenTipView;

import org.uma.utils.ScreenUtils;

/** A row of pen sizes, smallest first, each shown as its pen tip; one is chosen at a time. */
public class PaintSizeChoiceBar extends LinearLayout {
    public static final int SIZE_COUNT = 5;
    /** The size reset() chooses. */
    public static final int DEFAULT_INDEX = 1;

    public interface Listener {
        void onSizeSelected(int index);
    }

    private Listener listener;

    public PaintSizeChoiceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Every cell is 36 dp tall; the weight of 1 given in addView splits the bar's width evenly
        // among the cells.
        int cellSize = ScreenUtils.dpToPx(context, 36);
        for (int i = 0; i < SIZE_COUNT; i++) {
            FrameLayout cell = new FrameLayout(context);
            PenTipView tip = new PenTipView(context, null);
            cell.addView(tip, new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
            // For i = 0 to 4 the radii are 4, 7, 10, 13 and 16 dp.
            tip.setRadius(ScreenUtils.dpToPx(context, 4 + 3 * i));
            // An effectively final copy, so each click lambda captures its own cell's index.
            int index = i;
            cell.setOnClickListener(v -> {
                // Selection updates before the listener is called, so the listener already sees
                // the new state.
                select(index);
                if (listener != null) {
                    listener.onSizeSelected(index);
                }
            });
            addView(cell, new LayoutParams(0, cellSize, 1));
        }
        select(DEFAULT_INDEX);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Back to the default size, without telling the listener. */
    public void reset() {
        select(DEFAULT_INDEX);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            // Cells that are not chosen drop to 40% opacity; the chosen cell is fully opaque.
            getChildAt(i).setAlpha(i == index ? 1f : 0.4f);
        }
    }
}
