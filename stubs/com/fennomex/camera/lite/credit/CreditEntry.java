package com.fennomex.camera.lite.credit;

/** Stand-in for the coins service's entry points to its credit page. */
public enum CreditEntry {
    STORE
}
