package com.scwang.smartrefresh.layout.b;

/** Stand-in for SmartRefreshLayout 1.x's spinner styles (obfuscated names kept). */
public enum c {
    /** moves with the content */
    a,
    /** scales */
    b,
    /** fixed behind the content */
    c,
    /** fixed in front of the content */
    d
}
