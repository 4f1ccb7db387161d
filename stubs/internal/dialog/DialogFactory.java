package internal.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.nox.Callback;
import com.nox.data.NoxInfo;

/** Stand-in for the update kit's dialogs: shows a plain dialog with the info's title and text. */
public final class DialogFactory {

    private DialogFactory() {
    }

    public static Dialog create(Activity activity, NoxInfo info, String source,
            Callback<Context> onAccept, Callback<Context> onClose) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(info.title)
                .setMessage(info.text)
                .setPositiveButton("Update", (d, which) -> onAccept.invoke(activity))
                .setNegativeButton("Later", (d, which) -> onClose.invoke(activity))
                .setOnCancelListener(d -> onClose.invoke(activity))
                .create();
        dialog.show();
        return dialog;
    }
}
