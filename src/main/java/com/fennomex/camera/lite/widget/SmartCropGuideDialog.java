/*
 * A guide dialog that plays a Lottie animation from assets. Its start button dismisses and opens
 * CutEditActivity with the stored source path, and its cancel button dismisses. It keeps
 * SmartCropGuideView's running flag: set true on show, false on cancel or back. The start path
 * leaves the flag as it is.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennomex.camera.lite.cutout.CutEditActivity;

import lib.dialog.app.base.BaseDialog;

import org.uma.utils.ScreenUtils;

public class SmartCropGuideDialog extends BaseDialog {
    private static final Boolean DEBUG = false;

    private JsonAnimationView guideAnimation;
    private String sourcePath;

    public SmartCropGuideDialog(Context context) {
        super(context);
        if (DEBUG) {
            Log.d("SmartCropGuideDialog", "SmartCropGuideDialog() ");
        }
        setContentView(com.fennomex.camera.lite.R.layout.dialog_smart_crop_guide);

        guideAnimation = findViewById(com.fennomex.camera.lite.R.id.cutout_guide_anim);
        TextView startCutoutView = findViewById(com.fennomex.camera.lite.R.id.tv_start_cutout);
        ImageView cancelCutoutView = findViewById(com.fennomex.camera.lite.R.id.icon_cancel_cutout);

        // The image folder is set before the animation, so the image assets the JSON names can be
        // found.
        guideAnimation.setImageAssetsFolder("guide/images");
        guideAnimation.setAnimation("guide/smart_crop_guide_step1.json");

        Drawable drawable= context.getResources().getDrawable(com.fennomex.camera.lite.R.drawable.ic_cutout_start);
        int drawablePixSize = ScreenUtils.dpToPx(getContext(), 24);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to 24 dp
        // first.
        drawable.setBounds(0, 0, drawablePixSize, drawablePixSize);
        startCutoutView.setCompoundDrawables(null, null, drawable, null);
        startCutoutView.setOnClickListener(view -> {
            if (DEBUG) {
                Log.d("SmartCropGuideDialog", "SmartCropGuideDialog() Click Start Button");
            }
            // sourcePath is read at click time, so setSourcePath may be called after construction;
            // if it never was, null is passed.
            dismiss();
            CutEditActivity.start(context, sourcePath, "from_source_course_dialog");

        });
        cancelCutoutView.setOnClickListener(view -> {
            if (DEBUG) {
                Log.d("SmartCropGuideDialog", "SmartCropGuideDialog() Click Cancel Button");
            }
            SmartCropGuideView.setRunning(false);
            dismiss();

        });

    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (DEBUG) {
            Log.d("SmartCropGuideDialog", "dismiss() ");
        }

        // Cancels only a running animation.
        if (guideAnimation.isAnimating()) {
            guideAnimation.cancelAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        // The base dialog handles the back press first, then the running flag is cleared.
        super.onBackPressed();
        if (DEBUG) {
            Log.d("SmartCropGuideDialog", "onBackPressed() ");
        }
        SmartCropGuideView.setRunning(false);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();

        if (window != null) {
            // Runs when setContentView in the constructor changes the content, so the window is
            // set up before the first show.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int colorInt = getContext().getResources().getColor(com.fennomex.camera.lite.R.drawable.com_facebook_tooltip_blue_topnub);
            window.setBackgroundDrawable(new ColorDrawable(colorInt));
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Screen width minus 35 dp per side, used as the animation's height: 1080 px at density 3
        // gives 870 px.
        int width = ScreenUtils.getScreenSize(getContext()).x - 2 * ScreenUtils.dpToPx(getContext(), 35);

        ViewGroup.LayoutParams params = guideAnimation.getLayoutParams();
        params.height = width;
        guideAnimation.setLayoutParams(params);
    }

    @Override
    public void show() {
        super.show();
        if (DEBUG) {
            Log.d("SmartCropGuideDialog", "show() ");
        }
        // The running flag is set as soon as the dialog shows. The animation starts after 1000 ms,
        // unless it is already running then.
        SmartCropGuideView.setRunning(true);
        // Posted on the thread that calls show; the isAnimating check avoids restarting an
        // animation already playing.
        new Handler().postDelayed(() -> {
            if (!guideAnimation.isAnimating()) {
                guideAnimation.playAnimation();
            }
        }, 1000);



    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }
}
