package lib.dialog.app.base;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for the outside dialog library's base dialog: a plain dialog in one of its themes. */
public class BaseDialog extends Dialog {

    public enum Theme {
        DEFAULT(android.R.style.Theme_Material_Light_Dialog_NoActionBar);

        final int styleRes;

        Theme(int styleRes) {
            this.styleRes = styleRes;
        }
    }

    public BaseDialog(Context context) {
        this(context, Theme.DEFAULT);
    }

    public BaseDialog(Context context, Theme theme) {
        super(context, theme.styleRes);
    }
}
