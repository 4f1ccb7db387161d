/*
 * When the guide dialog closes, finishes the activity and starts GuideHandler's polling with
 * message 1, carrying the attempt budget in arg1.
 */
package nox.popup;

import android.content.DialogInterface;
import android.os.Message;

class GuideDismissListener implements DialogInterface.OnDismissListener {
    final GuideActivity activity;

    GuideDismissListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
        // start the check with up to 30 attempts
        Message message = activity.handler.obtainMessage(1, 30, 0);
        activity.handler.sendMessage(message);
    }
}
