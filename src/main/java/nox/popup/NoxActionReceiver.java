/*
 * Broadcast receiver for three actions: a popup request, the main activity starting, and a
 * finished download. register removes the "adr" file in adr mode and installs a new receiver.
 * onReceive takes a file lock named "adr" in the files directory so that dispatch runs for one
 * holder at a time, and dispatch branches by action. A popup request loads the stored info,
 * prefetches images and presents popup and notification handlers for automatic requests. A main
 * activity start replays pending presentations and runs an update check, and a finished download
 * reloads the info.
 */
package nox.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import bolts.Task;

import com.nox.ImageLoader;
import com.nox.InfoManager;
import com.nox.NoxConfig;
import com.nox.core.NotifyHandler;
import com.nox.core.NoxCore;
import com.nox.core.PopupHandler;
import com.nox.data.NoxInfo;
import com.nox.update.UpdateChecker;

import internal.util.FileLock;

import org.sdk.base.core.SdkEnv;

import java.io.File;

public class NoxActionReceiver extends BroadcastReceiver {
    private Handler handler;

    private NoxActionReceiver() {
    }

    public static void register(Context context) {
        // In adr mode any "adr" file left in the files directory is deleted before the receiver
        // starts taking the lock of that name.
        if (SdkEnv.isAdrMode()) {
            File adrLock = new File(context.getFilesDir(), "adr");
            adrLock.delete();
        }

        IntentFilter filter = new IntentFilter("org.neptune.act.APUP");
        filter.addAction("org.neptune.act.mainactivity.start");
        filter.addAction("com.nox.action.download.success");
        // From API 33 the exported flag can be passed explicitly; this registration accepts
        // broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new NoxActionReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new NoxActionReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if ("org.neptune.act.APUP".equals(action)
                || "com.nox.action.download.success".equals(action)
                || "org.neptune.act.mainactivity.start".equals(action)) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            File filesDir = context.getFilesDir();
            if (filesDir == null) {
                return;
            }
            // only one process handles the broadcast at a time
            final FileLock lock =
                    new FileLock(context, filesDir.getAbsolutePath(), "adr");
            // If the lock is already held, the lock object is closed and the broadcast is dropped,
            // not retried.
            if (!lock.tryLock()) {
                lock.close();
                return;
            }

            dispatch(context, intent);
            lock.release();
        }
    }

    private void dispatch(Context context, Intent intent) {
        NoxCore core = NoxCore.getInstance();
        NoxConfig config = core.getConfig();

        boolean isAdr = SdkEnv.isAdrMode();
        String packageName = context.getPackageName();
        if ("org.neptune.act.APUP".equals(intent.getAction())) {
            String pkg = intent.getStringExtra("pkg");
            // Requests for other packages are ignored; the pkg extra must equal this app's
            // package, and a missing extra also fails this check.
            if (!packageName.equals(pkg)) {
                return;
            }
            // In adr mode the info is also loaded and prepared on a background thread, then
            // InfoManager.refresh runs on the UI thread; this chain does not delay the steps
            // below.
            if (isAdr) {
                InfoManager manager = config.getInfoManager();
                if (manager != null) {
                    Task.callInBackground(new LoadInfoCallable(this, context, packageName))
                            .continueWith(new RefreshContinuation(this, manager),
                                    Task.UI_THREAD_EXECUTOR);
                }
            }

            boolean shouldUpdate = false;

            // This load is independent of the background chain above; shouldUpdate is true only
            // for a non-null info whose canUpdate holds.
            NoxInfo info = core.loadInfo(context, pkg);
            if (info != null && info.canUpdate()) {
                shouldUpdate = true;
            }

            if (shouldUpdate) {
                // Images are prefetched only when the info does not ask for the default
                // system-style dialog.
                if (!info.shouldUseDefaultSystemStyleDialog()) {
                    loadImages(context, info);
                }
                String requestType = intent.getStringExtra("REQUEST_TYPE");
                // Only "auto" requests present anything; any other REQUEST_TYPE, or none, stops
                // after the image prefetch.
                if ("auto".equals(requestType)) {
                    boolean hasDeepLink = info.hasDeepLink();
                    boolean popupDialogOutside = info.shouldPopDialogOutside();
                    // The popup is presented only with a deep link or when shouldPopDialogOutside
                    // is true, while the notification is always presented for an auto request.
                    if ((hasDeepLink || popupDialogOutside)) {
                        new PopupHandler(context, requestType).present(info);
                    }

                    new NotifyHandler(context, requestType).present(info);
                }
            }
        } else if ("org.neptune.act.mainactivity.start".equals(intent.getAction())) {
            // Start of the main activity replays work under the "pending" source: popup and
            // notification dispatch for this package, then an update check.
            core.dispatch(context, packageName, new PopupHandler(context, "pending"));
            core.dispatch(context, packageName, new NotifyHandler(context, "pending"));

            UpdateChecker.get(context).check(false, "pending");
        } else if ("com.nox.action.download.success".equals(intent.getAction())) {
            // A finished download is handled only in adr mode and only for this app's own package;
            // the reloaded info is not used here.
            if (isAdr) {
                String pkg = intent.getStringExtra("pkg");
                if (!TextUtils.isEmpty(pkg)
                        && pkg.equals(packageName)) {
                    core.loadInfo(context, pkg);
                }
            }
        }
    }

    /**
     * Starts three independent loads for the image, the notification image and the icon, each
     * reporting through its own listener; with no ImageLoader configured nothing is loaded.
     */
    private void loadImages(Context context, NoxInfo info) {
        ImageLoader imageLoader = NoxCore.getInstance().getConfig().getImageLoader();
        if (imageLoader != null) {
            imageLoader.load(context, info.image_url, new ImageUrlListener(this, info));
            imageLoader.load(
                    context,
                    info.notification_image_url,
                    new NotificationImageListener(this, info));
            imageLoader.load(context, info.icon, new IconListener(this, info));
        }
    }
}
