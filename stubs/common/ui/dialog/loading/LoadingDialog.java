package common.ui.dialog.loading;

import android.app.Activity;

import d.p.a.a.d_2;

/** Stand-in for the outside UI library's loading dialog: its progress dialog with a message. */
public class LoadingDialog extends d_2 {

    public LoadingDialog(Activity activity) {
        super(activity);
    }

    public void setMessage(String message) {
        a(message);
    }
}
