package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's kernel, handed to its headers and footers. */
public interface RefreshKernel {
}
