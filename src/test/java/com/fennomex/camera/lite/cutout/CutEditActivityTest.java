/*
 * Follows the cut-out flow from the editor. The cut-out tool shows SmartCropGuideDialog, whose
 * start button launches CutEditActivity for a result. A drag across the graffiti view erases
 * pixels, save returns a file path, and feeding that result back to the editor updates its photo.
 * Native graphics mode makes bitmap pixels and alpha real, and the editor's click guards are reset
 * before each run so the first tap is not swallowed.
 */
package com.fennomex.camera.lite.cutout;

import static com.fennomex.camera.lite.edit.main.EditActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.edit.main.EditActivity;
import com.fennomex.camera.lite.edit.main.EditActivityTest;
import com.fennomex.camera.lite.widget.EraserCourseDialog;
import com.fennomex.camera.lite.widget.PhotoView;
import com.fennomex.camera.lite.widget.SmartCropGuideDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutEditActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void forgetLastClick() throws Exception {
        EditActivityTest.resetClickGuards();
    }

    private static void touch(View view, int action, float[] point) {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event at the given view coordinates, with down time and event
        // time both set to now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
    }

    @Test
    public void editorGuideOpensTheCutOutWhoseErasedPixelsAreSavedTransparent() throws Exception {
        File file = folder.newFile("photo.png");
        // A fully opaque 400x300 black image, so any pixel with alpha 0 after saving was erased.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra(EditActivity.EXTRA_PATH, file.getPath())).setup().get();
        idle();
        editor.findViewById(R.id.edit_tool_cutout).performClick();
        idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof SmartCropGuideDialog);
        guide.findViewById(R.id.tv_start_cutout).performClick();
        // The guide launches for a result; its intent is kept so the result can later be replayed
        // into the editor.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CutEditActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("from_source_course_dialog", started.intent.getStringExtra(CutEditActivity.EXTRA_FROM));

        CutEditActivity cut = Robolectric.buildActivity(CutEditActivity.class, started.intent).setup().get();
        idle();
        // The display matrix maps bitmap coordinates to view coordinates, turning a horizontal
        // stroke along row 150 of the 400x300 image, from x 20 to 200, into touch points.
        Matrix matrix = cut.graffitiView.getDisplayMatrix();
        float[] from = {20, 150};
        float[] to = {200, 150};
        matrix.mapPoints(from);
        matrix.mapPoints(to);
        touch(cut.graffitiView, MotionEvent.ACTION_DOWN, from);
        touch(cut.graffitiView, MotionEvent.ACTION_MOVE, to);
        // The magnifier shows only while a finger moves and hides on release.
        assertEquals(View.VISIBLE, cut.magnifier.getVisibility());
        touch(cut.graffitiView, MotionEvent.ACTION_UP, to);
        assertEquals(View.GONE, cut.magnifier.getVisibility());
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EraserCourseDialog);

        cut.findViewById(R.id.save_button).performClick();
        idle();
        assertTrue(cut.isFinishing());
        Intent result = shadowOf(cut).getResultIntent();
        Bitmap saved = EditActivity.decode(cut, result.getStringExtra(CutEditActivity.EXTRA_PATH));
        // Shifting the ARGB pixel right by 24 leaves its alpha: (100,150) lies on the erased
        // stroke, so 0; (300,50) is far from it, so 255.
        assertEquals(0, saved.getPixel(100, 150) >>> 24);
        assertEquals(255, saved.getPixel(300, 50) >>> 24);

        // The result is delivered with the original request intent, and the editor's photo view
        // then shows the transparent pixel too.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(0, ((PhotoView) editor.findViewById(R.id.edit_photo)).getBitmap().getPixel(100, 150) >>> 24);
    }
}
