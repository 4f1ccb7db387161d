package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's refresh layout, as its footers see it. */
public interface RefreshLayout {
}
