/*
 * Loads the photo named in the intent and shows it on the drawing view, with a faint copy of the
 * same bitmap underneath. It wires the brush panel and the magnifier to that drawing view. Each
 * touch on the drawing view is mapped back into photo pixels for the magnifier, while the drawing
 * view still gets the event to erase or restore. The brush slider's progress, plus MIN_BRUSH,
 * becomes the paint size. The panel's save writes the drawing view's result and returns its path
 * as the result before finishing.
 */
package com.fennomex.camera.lite.cutout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.edit.main.EditActivity;
import com.fennomex.camera.lite.graffiti.GraffitiView2;
import com.fennomex.camera.lite.utils.EffectSettings;
import com.fennomex.camera.lite.utils.ImageFileUtils;
import com.fennomex.camera.lite.views.AlphaImageView;
import com.fennomex.camera.lite.views.SmartBrushListView;
import com.fennomex.camera.lite.widget.EraserCourseDialog;
import com.fennomex.camera.lite.widget.Magnifier;

import java.io.IOException;

/**
 * The cut-out editor: the eraser takes parts of the photo away, the hand brings them back, and the
 * magnifier shows the touched place. Save writes the cut-out as a PNG, transparent where erased,
 * and hands its path back as the result.
 */
public class CutEditActivity extends BaseActivity implements SmartBrushListView.OnEditListener,
        SmartBrushListView.OnSeekBarProgressChangedListener, View.OnTouchListener {

    /**
     * Carries the input photo in, and the saved PNG's path back in the result intent.
     */
    public static final String EXTRA_PATH = "extra_path";
    public static final String EXTRA_FROM = "from";
    /**
     * EditActivity matches this request code in onActivityResult to pick up the cut-out.
     */
    public static final int REQUEST_CUT = 7;
    /**
     * Key for EffectSettings.showOnce; the eraser course dialog appears only when that call
     * returns true.
     */
    static final String ERASER_COURSE = "eraser_course";
    /** The brush size at the slider's 0; the slider starts at 30 (the panel's layout). */
    static final int MIN_BRUSH = 10;
    /**
     * The first paint size is MIN_BRUSH + START_PROGRESS = 40, the same size onProgress gives at
     * progress 30.
     */
    private static final int START_PROGRESS = 30;
    /** How strongly what is erased still shows under the cut-out. */
    private static final int ERASED_ALPHA = 80;

    GraffitiView2 graffitiView;
    Magnifier magnifier;
    /**
     * Reused on every touch instead of allocating a new one; invert refills it each time.
     */
    private final Matrix inverse = new Matrix();

    /** Opens the editor on the photo; an activity that opens it gets the cut-out's path back. */
    public static void start(Context context, String path, String from) {
        Intent intent = new Intent(context, CutEditActivity.class).putExtra(EXTRA_PATH, path)
                .putExtra(EXTRA_FROM, from);
        // Only an Activity can receive the result; from any other context the editor opens in a
        // new task and no path comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CUT);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cut_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EditActivity.decode halves large photos until they fit its side limit, and returns null
        // when the path is missing or unreadable.
        Bitmap photo = EditActivity.decode(this, getIntent().getStringExtra(EXTRA_PATH));
        // Without a photo none of the views can be set up, so the screen closes at once.
        if (photo == null) {
            Toast.makeText(this, R.string.edit_open_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        graffitiView = findViewById(R.id.cut_graffiti);
        graffitiView.setBitmap(photo);
        graffitiView.setPaintSize(MIN_BRUSH + START_PROGRESS);
        graffitiView.setOnTouchListener(this);
        AlphaImageView under = findViewById(R.id.cut_photo);
        // The bitmap underneath uses the drawing view's display matrix so it lines up with the
        // photo above it; at ERASED_ALPHA, erased areas still show faintly through.
        under.setMask(photo);
        under.setMatrix(graffitiView.getDisplayMatrix());
        under.setAndShowAlpha(ERASED_ALPHA);
        magnifier = findViewById(R.id.cut_magnifier);
        magnifier.setBitmap(photo);
        magnifier.setGraffitiView(graffitiView);
        SmartBrushListView panel = findViewById(R.id.cut_brush_panel);
        panel.setGraffitiView(graffitiView);
        panel.setEditViewLevel2Listener(this);
        // The origin string is passed through untouched; EditActivity sends "from_edit".
        panel.setFromSource(getIntent().getStringExtra(EXTRA_FROM));
        panel.setOnSeekBarProgressChangedListener(this);
    }

    /** Shows the touched place in the magnifier, and the eraser's course on its first use. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && graffitiView.getPen() == GraffitiView2.Pen.ERASER
                && EffectSettings.getInstance().showOnce(ERASER_COURSE)) {
            new EraserCourseDialog(this).show();
        }
        // Event coordinates are in view space; inverting the display matrix turns them into photo
        // pixels. For example, with a scale of 0.5 and no offset, a touch at (100, 40) maps to
        // (200, 80).
        float[] point = {event.getX(), event.getY()};
        graffitiView.getDisplayMatrix().invert(inverse);
        inverse.mapPoints(point);
        magnifier.setTouchPosition(point[0], point[1]);
        // The magnifier shows during down and move, and hides on up or cancel.
        boolean done = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        magnifier.setVisibility(done ? View.GONE : View.VISIBLE);
        // Returning false leaves the event to the drawing view's own handling, so the stroke still
        // draws.
        return false;
    }

    @Override
    public void onProgress(int progress) {
        // Slider 0 gives size 10; progress 50 gives 60.
        graffitiView.setPaintSize(MIN_BRUSH + progress);
    }

    @Override
    public void onStartTracking() {
    }

    @Override
    public void onStopTracking() {
    }

    @Override
    public void onSave() {
        try {
            // PNG keeps the alpha channel, so erased pixels stay transparent in the saved file.
            String path = ImageFileUtils.saveBitmap(this, graffitiView.getResult(), Bitmap.CompressFormat.PNG, ".png");
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, path));
            finish();
        } catch (IOException e) {
            Toast.makeText(this, R.string.edit_save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
