package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/** Stand-in for SmartRefreshLayout 1.x's density helper: dp to pixels. */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
