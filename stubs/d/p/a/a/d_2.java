package d.p.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Stand-in for the outside UI library's progress dialog: a spinner and a message. */
public class d_2 extends Dialog {
    private final TextView message;

    public d_2(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setPadding(pad, 0, 0, 0);
        layout.addView(message);
        setContentView(layout);
    }

    public void a(String text) {
        message.setText(text);
    }

    public void a(int textRes) {
        message.setText(textRes);
    }
}
