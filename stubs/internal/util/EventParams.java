package internal.util;

import android.os.Bundle;

/** Stand-in for the update kit's analytics parameters. */
public final class EventParams {

    private EventParams() {
    }

    public static Bundle build(String action, String pkg) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("package", pkg);
        return params;
    }

    public static Bundle build(long id, String url, int result) {
        Bundle params = new Bundle();
        params.putLong("id", id);
        params.putString("url", url);
        params.putInt("result", result);
        return params;
    }

    public static Bundle build(String action, long time, String installer, long value, int version, String pkg) {
        Bundle params = build(action, pkg);
        params.putLong("time", time);
        params.putString("installer", installer);
        params.putLong("value", value);
        params.putInt("version", version);
        return params;
    }
}
