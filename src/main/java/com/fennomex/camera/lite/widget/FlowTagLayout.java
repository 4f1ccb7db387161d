/*
 * Rebuilds its children from a TagAdapter on each reload, then measures and places them in
 * wrapping rows. reload asks the adapter to add each view and binds the newest child to its index.
 * onMeasure and onLayout walk the children with the same wrapping rule, counting margins in each
 * child's width, so the measured height matches the rows that get placed. maxLine caps the rows
 * and maxShowNum caps how many views reload makes. The layout-params overrides at the end make
 * sure every child carries MarginLayoutParams.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its tag views out left to right, wrapping to new lines, up to a maximum number of lines.
 * The views come from a {@link TagAdapter}.
 */
public class FlowTagLayout extends ViewGroup {
    /**
     * This is null until setTagAdapter runs. reload reads it without a null check, which holds
     * because reload is reached only through setTagAdapter or an adapter that setTagAdapter has
     * linked.
     */
    private TagAdapter adapter;
    /**
     * Integer.MAX_VALUE means no limit, both here and for maxShowNum.
     */
    private int maxLine = Integer.MAX_VALUE;
    private int maxShowNum = Integer.MAX_VALUE;

    /** Makes and binds the tag views; createView adds one view to the parent. */
    public abstract static class TagAdapter {
        /**
         * setTagAdapter sets this back-link; until then notifyDataChanged does nothing.
         */
        private FlowTagLayout layout;

        /**
         * Must add exactly one child. reload binds the last child as the new view, so adding none
         * would rebind an earlier view, and adding two would leave one unbound.
         */
        public abstract void createView(ViewGroup parent);

        public abstract void bindView(View itemView, int position);

        public abstract int getCount();

        public void notifyDataChanged() {
            if (layout != null) {
                layout.reload();
            }
        }
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // The back-link lets notifyDataChanged reload this layout; if the adapter is later given
        // to another layout, only that layout reloads.
        adapter.layout = this;
        reload();
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        // Only re-measures. Views on rows past the limit stay as children but get zero bounds in
        // onLayout.
        requestLayout();
    }

    /** Shows at most this many of the adapter's tags, from the next reload on. */
    public void setMaxShowNum(int maxShowNum) {
        this.maxShowNum = maxShowNum;
    }

    void reload() {
        removeAllViews();
        // For example, 10 tags with maxShowNum 4 give four views, bound to positions 0 to 3.
        for (int i = 0; i < Math.min(adapter.getCount(), maxShowNum); i++) {
            adapter.createView(this);
            adapter.bindView(getChildAt(getChildCount() - 1), i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width a row may use, without the side padding.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured against the whole spec, less padding and its own margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int w = childWidth(child);
            // The x > 0 test keeps a child wider than the row on a line of its own instead of
            // wrapping in front of it. With width 300 and children 120, 120 and 100, the third
            // starts at x = 240, and 340 > 300 sends it to a new row.
            if (x > 0 && x + w > width) {
                // The loop stops at the first child that would open a row past maxLine. height
                // then counts only the full rows kept, and lineHeight still holds the last row
                // kept.
                if (++lines > maxLine) {
                    break;
                }
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            lineHeight = Math.max(lineHeight, childHeight(child));
        }
        // The width is always the spec's full size. The height is the finished rows plus the last
        // row plus vertical padding, resolved against the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = childWidth(child);
            // This uses the same wrapping test as onMeasure, so the rows line up with the height
            // measured there.
            if (x > 0 && x + w > width) {
                lines++;
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            // Once past maxLine, every later child is hidden too: continue skips x += w, so x
            // stays 0, no new row opens and lines never goes back down.
            if (lines > maxLine) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + x + lp.leftMargin;
            // The child is placed inside its own margins, at the size measured in onMeasure.
            child.layout(left, y + lp.topMargin, left + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, childHeight(child));
        }
    }

    private static int childWidth(View child) {
        // The cast holds because checkLayoutParams and the generateLayoutParams overrides give
        // every child MarginLayoutParams.
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int childHeight(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * ViewGroup calls this when a child is added with params that fail checkLayoutParams. It wraps
     * them as margin params, so the casts above cannot fail.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
