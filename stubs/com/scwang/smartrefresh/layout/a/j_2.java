package com.scwang.smartrefresh.layout.a;

/** Stand-in for SmartRefreshLayout 1.x's refresh layout, as its footers see it. */
public interface j_2 {
}
