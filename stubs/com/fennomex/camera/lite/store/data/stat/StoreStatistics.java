package com.fennomex.camera.lite.store.data.stat;

import android.content.Context;
import android.util.Log;

/** Stand-in for the store's analytics of material details: written to the log only. */
public final class StoreStatistics {

    private StoreStatistics() {
    }

    public static void logDetailShow(Context context, Integer typeId, String from, String resourceId) {
        Log.d("StoreStats", "detail_show " + typeId + " " + from + " " + resourceId);
    }
}
