package com.fennomex.camera.lite.stats;

import android.os.Bundle;
import android.util.Log;

/** Stand-in for the share sheet's analytics service: each event is only written to the log. */
public class ServiceConfig {

    public void log(int eventId, Bundle bundle) {
        Log.i("ServiceConfig", eventId + " " + bundle);
    }
}
