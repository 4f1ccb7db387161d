package internal.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nox.data.NoxInfo;

/** Stand-in for the update kit's launcher: opens where an info's app is had, its store page or its download. */
public final class Launcher {

    private Launcher() {
    }

    public static void launch(Context context, NoxInfo info, boolean store) {
        String uri = store ? "market://details?id=" + info.package_name : info.url;
        if (!TextUtils.isEmpty(uri)) open(context, Uri.parse(uri));
    }

    public static void open(Context context, Uri uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.w("Launcher", "nothing opens " + uri);
        }
    }
}
