package internal.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the update kit's guide: asks the user to allow installing the update, and opens the setting. */
public class GuideDialog extends Dialog {

    public GuideDialog(Activity activity) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText("Allow this app to install its update");
        Button open = new Button(activity);
        open.setText("Open settings");
        open.setOnClickListener(v -> {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + activity.getPackageName())));
            dismiss();
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(open);
        setContentView(layout);
    }
}
