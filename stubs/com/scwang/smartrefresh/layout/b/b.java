package com.scwang.smartrefresh.layout.b;

/** Stand-in for SmartRefreshLayout 1.x's refresh states (obfuscated names kept). */
public enum b {
    /** idle */
    a,
    /** pulling up to load */
    c,
    /** released to load */
    g,
    /** refreshing */
    l,
    /** loading */
    m
}
