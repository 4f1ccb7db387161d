/*
 * Maps RefreshState constants to case numbers 1 to 5 through an array indexed by ordinal; any
 * unlisted constant stays 0. Each assignment sits in its own try, so a constant missing at runtime
 * leaves only its slot at 0.
 */
package com.fennomex.camera.lite.views;

import com.scwang.smartrefresh.layout.constant.RefreshState;

class RefreshStateSwitchMap {
    
    /**
     * Sized to the runtime enum so every ordinal is a valid index.
     */
    static final int[] switchMapRefreshState = new int[RefreshState.values().length];

    static {
        try {
            switchMapRefreshState[RefreshState.None.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            switchMapRefreshState[RefreshState.PullUpToLoad.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            switchMapRefreshState[RefreshState.Loading.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            switchMapRefreshState[RefreshState.ReleaseToLoad.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            switchMapRefreshState[RefreshState.Refreshing.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
