package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.c;

/**
 * Stand-in for SmartRefreshLayout 1.x's footer interface (obfuscated names kept): what the refresh
 * layout calls on its load-more footer.
 */
public interface f_2 {

    View getView();

    c getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Handed the layout's kernel when the footer is attached. */
    void a(i_2 kernel, int height, int maxDragHeight);

    /** Pulled up by the given offset. */
    void a(float percent, int offset, int height, int maxDragHeight);

    /** Released at the given offset. */
    void b(float percent, int offset, int height, int maxDragHeight);

    /** Loading starts. */
    void a(j_2 layout, int height, int maxDragHeight);

    /** Loading animation starts after the release. */
    void b(j_2 layout, int height, int maxDragHeight);

    /** Loading ends; returns how long the footer still shows, in ms. */
    int a(j_2 layout, boolean success);

    /** Dragged sideways. */
    void a(float percentX, int offsetX, int offsetMax);

    /** Whether the footer supports sideways drags. */
    boolean a();

    /** The layout's state changed. */
    void a(j_2 layout, b oldState, b newState);

    /** Whether all data is loaded; returns whether the footer handles that. */
    boolean a(boolean noMoreData);
}
