package com.fennomex.camera.lite.views;

class RefreshStateSwitchMap {
    
    /**
     * Indexed by enum ordinal and sized to the constant count. Slots not set below stay 0.
     */
    static final int[] switchMapRefreshState = new int[com.scwang.smartrefresh.layout.b.b.values().length];

    static {
        // If a constant is absent at run time, the NoSuchFieldError is caught. Its slot stays 0
        // instead of class initialisation failing.
        try {
            switchMapRefreshState[com.scwang.smartrefresh.layout.b.b.a.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            switchMapRefreshState[com.scwang.smartrefresh.layout.b.b.c.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            switchMapRefreshState[com.scwang.smartrefresh.layout.b.b.m.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            switchMapRefreshState[com.scwang.smartrefresh.layout.b.b.g.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            switchMapRefreshState[com.scwang.smartrefresh.layout.b.b.l.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
