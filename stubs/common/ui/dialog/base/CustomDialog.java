package common.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the outside UI library's confirm dialog: a title, a text and two buttons (cancel is
 * android.R.id.button2, enable android.R.id.button1) that report the dialog's type.
 */
public class CustomDialog extends Dialog {

    public interface CustomDialogListener {
        void onEnableClicked(int type);

        void onCancelClicked(int type);
    }

    public CustomDialog(Context context, CustomDialogListener listener, String title, String description, int type,
                        String cancelText, String enableText, boolean cancelVisible, boolean enableVisible) {
        super(context);
        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(description);
        layout.addView(text);
        layout.addView(button(context, android.R.id.button2, cancelText, cancelVisible, v -> listener.onCancelClicked(type)));
        layout.addView(button(context, android.R.id.button1, enableText, enableVisible, v -> listener.onEnableClicked(type)));
        setContentView(layout);
    }

    private static Button button(Context context, int id, String text, boolean visible, View.OnClickListener click) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(click);
        return button;
    }
}
