package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.x's refresh states. */
public enum RefreshState {
    /** idle */
    None,
    /** pulling up to load */
    PullUpToLoad,
    /** released to load */
    ReleaseToLoad,
    /** refreshing */
    Refreshing,
    /** loading */
    Loading
}
