package com.scwang.smartrefresh.layout.f;

import android.content.res.Resources;

/** Stand-in for SmartRefreshLayout 1.x's density helper: dp to pixels. */
public final class c {

    private c() {
    }

    public static int b(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
