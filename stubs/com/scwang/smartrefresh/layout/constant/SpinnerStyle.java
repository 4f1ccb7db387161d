package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.x's spinner styles. */
public enum SpinnerStyle {
    /** moves with the content */
    Translate,
    /** scales */
    Scale,
    /** fixed behind the content */
    FixedBehind,
    /** fixed in front of the content */
    FixedFront
}
