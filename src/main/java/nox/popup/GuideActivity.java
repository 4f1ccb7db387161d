/*
 * Hosts a GuideDialog. showGuide starts the activity by class name with the NoxInfo under "u_i",
 * and onCreate reads that info back. onCreate then shows the dialog at the display width and
 * wrapped height and hands dismissal to GuideDismissListener. The handler field is shared with
 * GuideDismissListener and GuideHandler, which poll for the guide's result after the dialog
 * closes.
 */
package nox.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.nox.data.NoxInfo;

import internal.guide.GuideDialog;

public class GuideActivity extends Activity {

  NoxInfo info;
  Handler handler = new GuideHandler(this);

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent startIntent = getIntent();
    if (startIntent != null) {
      info = startIntent.getParcelableExtra("u_i");
    }
    Dialog dialog = new GuideDialog(this);
    dialog.setOnDismissListener(new GuideDismissListener(this));
    dialog.show();
    Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      Display display = getWindowManager().getDefaultDisplay();
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.width = display.getWidth();
      window.setAttributes(layoutParams);
    }
  }

  public static void showGuide(Context context, NoxInfo info) {
    Intent intent = new Intent();
    intent.setClassName(context.getPackageName(), "com.dckaz.DazGuideActivity");
    // A context that is not an activity has no task to start into, so Android requires
    // FLAG_ACTIVITY_NEW_TASK here.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("u_i", info);
    context.startActivity(intent);
  }
}
