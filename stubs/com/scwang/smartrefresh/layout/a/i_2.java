package com.scwang.smartrefresh.layout.a;

/** Stand-in for SmartRefreshLayout 1.x's kernel, handed to its headers and footers. */
public interface i_2 {
}
