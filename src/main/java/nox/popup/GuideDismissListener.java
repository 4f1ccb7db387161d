package nox.popup;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

class GuideDismissListener implements DialogInterface.OnDismissListener {
    final GuideActivity activity;

    GuideDismissListener(GuideActivity outerClass) {
        activity = outerClass;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
        // start the check with up to 30 attempts
        Handler guideHandler = activity.handler;
        Message message = activity.handler.obtainMessage(1, 30, 0);
        guideHandler.sendMessage(message);
    }
}
