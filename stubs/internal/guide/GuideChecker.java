package internal.guide;

import android.content.Context;
import android.os.Build;

/** Stand-in for the update kit's check of the permission to install the downloaded update. */
public final class GuideChecker {

    private GuideChecker() {
    }

    public static boolean isGranted(Context context) {
        return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
    }
}
