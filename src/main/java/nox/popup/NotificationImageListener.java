/*
 * Image load listener for the notification image that only logs an event: notification_image_url
 * with 1 on success and 0 on failure. The bitmap, the failed uri and the receiver are not used.
 */
package nox.popup;

import android.graphics.Bitmap;

import com.nox.ImageLoader;
import com.nox.data.NoxInfo;

import internal.util.EventLogger;
import internal.util.EventParams;

class NotificationImageListener implements ImageLoader.Listener {
    final NoxInfo info;
    final NoxActionReceiver receiver;

    NotificationImageListener(NoxActionReceiver receiver, NoxInfo info) {
        this.receiver = receiver;
        this.info = info;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        EventLogger.log(67305333, EventParams.build(-1L, info.notification_image_url, 1), true);
    }

    @Override
    public void onFailed(String uri) {
        EventLogger.log(67305333, EventParams.build(-1L, info.notification_image_url, 0), true);
    }
}
