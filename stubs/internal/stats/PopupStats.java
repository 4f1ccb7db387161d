package internal.stats;

import android.content.Context;
import android.util.Log;

import com.nox.data.NoxInfo;

/** Stand-in for the update kit's popup analytics: each show and close is written to the log. */
public final class PopupStats {

    private PopupStats() {
    }

    public static void recordShow(Context context, NoxInfo info) {
        Log.i("PopupStats", "show " + info.package_name);
    }

    public static void recordClose(Context context, NoxInfo info) {
        Log.i("PopupStats", "close " + info.package_name);
    }
}
