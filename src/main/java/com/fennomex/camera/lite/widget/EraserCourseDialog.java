/*
 * Full-screen tutorial dialog that plays a JSON animation, with its images taken from the guide
 * assets folder, and closes from either an OK or a close button. Playback starts in show only when
 * it is not already running and is cancelled in dismiss, so it runs only while the dialog is up.
 * onStart sets the animation view's height to the screen width minus 35 dp on each side.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennomex.camera.lite.R;

import lib.dialog.app.base.BaseDialog;

import org.uma.utils.ScreenUtils;

public class EraserCourseDialog extends BaseDialog {

    /**
     * Constant false, so every debug log call below is skipped.
     */
    private static final Boolean DEBUG = false;
    private JsonAnimationView animationView;

    public EraserCourseDialog(final Context context) {
        super(context);
        setContentView(R.layout.dialog_eraser_course);
        animationView = findViewById(R.id.lav_eraser_course);

        TextView okBtn = findViewById(R.id.tv_ok_eraser_course);
        ImageView closeBtn = findViewById(R.id.iv_close);
        animationView.setImageAssetsFolder("guide/images");
        animationView.setAnimation("guide/eraser_course_guide.json");
        animationView.setInterruptWaitTime(1500);

        okBtn.setOnClickListener(v -> {
            if (DEBUG) {
                Log.d("EraserCourseDialog", "EraserCourseDialog() Click OK Button");
            }
            EraserCourseDialog.this.dismiss();
        });

        closeBtn.setOnClickListener(v -> {
            if (DEBUG) {
                Log.d("EraserCourseDialog", "EraserCourseDialog() Click Cancel Button");
            }
            EraserCourseDialog.this.dismiss();
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (DEBUG) {
            Log.d("EraserCourseDialog", "dismiss() ");
        }

        // Stops playback that show started once the dialog closes, whichever button closed it.
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            // onContentChanged runs after setContentView in the constructor, so the full-screen
            // flag and background colour are in place before the dialog is first shown.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int color = getContext().getResources().getColor(R.drawable.com_facebook_tooltip_black_xout);
            window.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        int width;

        Point point = ScreenUtils.getScreenSize(getContext());
        // Example: a 1080 px wide screen at density 3 turns 35 dp into 105 px, giving a height of
        // 1080 - 210 = 870 px.
        width = point.x - (ScreenUtils.dpToPx(getContext(), 35.0F) * 2);

        ViewGroup.LayoutParams viewLayoutParam = animationView.getLayoutParams();
        viewLayoutParam.height = width;
        animationView.setLayoutParams(viewLayoutParam);
    }

    @Override
    public void show() {
        super.show();
        if (DEBUG) {
            Log.d("EraserCourseDialog", "show() ");
        }

        // The guard keeps a second show from restarting an animation that is already running.
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }
}
