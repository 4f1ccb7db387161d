package lib.dialog.app.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** Stand-in for the outside dialog library's base dialog: a dialog without a title bar. */
public class BaseDialog extends Dialog {

    public enum Theme {
        DEFAULT(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);

        final int resId;

        Theme(int resId) {
            this.resId = resId;
        }
    }

    public BaseDialog(Context context) {
        this(context, Theme.DEFAULT);
    }

    public BaseDialog(Context context, Theme theme) {
        super(context, theme.resId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
