package com.fennomex.camera.lite.credit.coins;

import com.fennomex.camera.lite.credit.CoinsManager;

/** Stand-in for the coins service's balance observable. */
public interface CoinsObservable {
    void addListener(CoinsManager.CoinsListener listener);
}
