/*
 * Shows an update popup dialog for a NoxInfo. launch throttles non-manual requests, stores the
 * show and dismiss callbacks in static fields, and starts the activity by class name with the info
 * and source as extras. onCreate and onNewIntent then call showDialog, which fills in default
 * callbacks and builds the dialog through DialogFactory. The static callbacks are shared by all
 * instances and cleared in onDestroy, so launch must set them before the activity starts.
 */
package nox.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nox.core.NoxCore;
import com.nox.data.NoxInfo;

import internal.dialog.DialogFactory;
import internal.link.LinkAction;
import internal.stats.PopupStats;
import internal.store.StoreAction;
import internal.store.StoreChecker;
import internal.update.UpdateAction;

public class PopupActivity extends Activity {
    /**
     * Static so that the static launch can hand callbacks to the instance it starts; the last
     * launch overwrites earlier ones.
     */
    private static com.nox.Callback<Context> showCallback;
    private static com.nox.Callback<Context> dismissCallback;

    private Dialog dialog;
    NoxInfo info;
    /**
     * Time of the last non-manual launch that was let through, shared by all callers.
     */
    private static long lastShowTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.info = getIntent().getParcelableExtra("extra_data");
        // Without info in the intent the activity closes at once and no dialog is built.
        if (this.info == null) {
            finish();
            return;
        }
        showDialog();
    }

    @Override
    protected void onDestroy() {
        // Cleared so that the next instance picks defaults in showDialog unless launch supplies
        // new callbacks.
        showCallback = null;
        dismissCallback = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            NoxInfo info = intent.getParcelableExtra("extra_data");
            // A new intent with info replaces the current dialog, and one without info leaves it
            // unchanged; showDialog reads the source from getIntent(), which here still returns
            // the intent that created the activity.
            if (info != null) {
                this.info = info;
                showDialog();
            }
        }
    }

    public static void show(Context context, @NonNull NoxInfo info, String source) {
        launch(context, info, source, null, null);
    }

    /**
     * Synchronized on the class so that two launches cannot both pass the throttle or interleave
     * the static callbacks.
     */
    public synchronized static void launch(Context context, @NonNull NoxInfo info, String source, com.nox.Callback<Context> showCb, com.nox.Callback<Context> dismissCb) {
        // non-manual launches are throttled to one per minute
        if (!"manual".equals(source)) {
            long now = System.currentTimeMillis();
            // With lastShowTime at 0 the first call passes; a second call 30000 ms later is
            // dropped, and one 61000 ms later passes and resets the clock.
            if (now - lastShowTime > 60000L) {
                lastShowTime = now;
            } else {
                return;
            }
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.dckaz.DazActivityWrapper");
        intent.putExtra("extra_data", info);
        intent.putExtra("extra_source", source);
        // An activity context starts into its own task; any other context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        // The callbacks are stored before startActivity, so they are in place when the new
        // instance calls showDialog.
        showCallback = showCb;
        dismissCallback = dismissCb;
        context.startActivity(intent);
    }

    private void showDialog() {
        NoxInfo info = this.info;
        // A default show action is chosen only when none was supplied. A LinkAction is used when a
        // store can handle the info, an API URL is set and the store is available; a StoreAction
        // when a store can handle it but the other conditions fail. Otherwise the deep-link
        // fallback is used, or else an UpdateAction.
        if (showCallback == null) {
            String source = getIntent().getStringExtra("extra_source");
            if (StoreChecker.canHandle(this, info)) {
                String apiUrl = NoxCore.getInstance().getConfig().getApiUrl();
                if (!TextUtils.isEmpty(apiUrl) && StoreChecker.isAvailable(this)) {
                    showCallback = new LinkAction(apiUrl, info, source);
                } else {
                    showCallback = new StoreAction(info, source);
                }
            } else if (info.hasDeepLink()) {
                showCallback = new FallbackCallback(this, info, source);
            } else {
                showCallback = new UpdateAction(info, true, source);
            }
        }

        // The listener is removed before the old dialog is dismissed, so its
        // FinishOnDismissListener does not finish the activity while the dialog is being replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }

        if (dismissCallback == null) {
            dismissCallback = new ImpressionCallback(this);
        }

        String source = getIntent().getStringExtra("extra_source");
        // The dialog is built from the current info and callbacks, then given a listener that
        // finishes this activity on dismissal, and the show is recorded in PopupStats.
        dialog = DialogFactory.create(this, info, source, showCallback, dismissCallback);
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
        PopupStats.recordShow(this, info);
    }
}
