/*
 * Shows or dismisses a dialog only when the call would change something and the activity behind it
 * is still alive, so repeated or late calls return quietly.
 */
package com.fennomex.camera.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/** Shows and dismisses dialogs only while their window can take it. */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showSafely(Dialog dialog) {
        if (dialog == null || dialog.isShowing() || isGone(dialog.getContext())) {
            return;
        }
        dialog.show();
    }

    public static void dismissSafely(Dialog dialog) {
        if (dialog == null || !dialog.isShowing() || isGone(dialog.getContext())) {
            return;
        }
        dialog.dismiss();
    }

    private static boolean isGone(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; a context with no Activity
        // beneath it, such as the application, never counts as gone.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
