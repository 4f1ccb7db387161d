package internal.util;

import android.os.Bundle;
import android.util.Log;

/** Stand-in for the update kit's analytics: each event is written to the log. */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log(int eventId, Bundle params, boolean immediate) {
        Log.i("EventLogger", eventId + " " + params);
    }
}
