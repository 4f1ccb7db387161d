/*
 * Polls on message 1. When GuideChecker reports the guide as granted, it launches the stored info
 * and logs a success event. Otherwise it reposts itself after one second with one fewer attempt.
 */
package nox.popup;

import android.os.Handler;
import android.os.Message;

import internal.guide.GuideChecker;
import internal.util.EventLogger;
import internal.util.EventParams;
import internal.util.Launcher;

class GuideHandler extends Handler {
    final GuideActivity activity;

    GuideHandler(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            if (GuideChecker.isGranted(activity)) {
                // A granted result with no info ends the polling without launching or logging.
                if (activity.info != null) {
                    Launcher.launch(activity, activity.info, false);
                    EventLogger.log(67305333, EventParams.build("guide_ni_succ", activity.info.package_name), true);
                }
            } else {
                // check again every second until the remaining attempts run out
                int count = message.arg1;
                // Starting from 30, retries are posted for counts 29 down to 1, so at most 30
                // checks run; a check at count 1 computes 0 and posts nothing.
                int nextCount = count - 1;
                if (nextCount > 0) {
                    Message nextMessage = activity.handler.obtainMessage(1, nextCount, 0);
                    activity.handler.sendMessageDelayed(nextMessage, 1000L);
                }
            }
        }
    }
}
