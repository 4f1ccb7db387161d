/*
 * Drives the photo editor's doodle, mosaic, text, mirror and watermark panels under Robolectric
 * with native graphics, and checks what they do by reading real pixels. Each test opens the editor
 * on a generated gradient PNG through open(), then works the panel with the shared click, idle and
 * waitFor helpers and the local drag and pick touch helpers. It then compares the live view, the
 * saved photo or the saved file against the source bitmap. Click guards are reset before each
 * test, and the static watermark binder is cleared after each test, so no test depends on the one
 * before it.
 */
package com.fennomex.camera.lite.edit.main;

import static com.fennomex.camera.lite.edit.main.EditActivityTest.click;
import static com.fennomex.camera.lite.edit.main.EditActivityTest.idle;
import static com.fennomex.camera.lite.edit.main.EditActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.mirror.HorizontalMirrorStyle;
import com.fennomex.camera.lite.mirror.VerticalMirrorStyle;
import com.fennomex.camera.lite.services.WaterMarkService;
import com.fennomex.camera.lite.utils.WaterMarkHolder;
import com.google.android.material.tabs.TabLayout;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The doodle, mosaic, text, mirror and watermark panels of the editor, checked on the pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPanelsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void forgetLastClick() throws Exception {
        // Clears the click guards first, because a guarded click left over from an earlier test
        // could otherwise swallow this test's first tap.
        EditActivityTest.resetClickGuards();
    }

    @After
    public void forgetWaterMarkBinder() throws Exception {
        // The binder sits in a static field and outlives the activity, so it is nulled by
        // reflection to stop the next test reaching the service bound here.
        Field binder = WaterMarkHolder.class.getDeclaredField("waterMarkBinder");
        binder.setAccessible(true);
        binder.set(null, null);
    }

    /** The editor on a 400 x 300 photo whose red grows to the right and green downwards. */
    EditActivity open() throws Exception {
        // The PNG is written into the rule's temporary folder, so every file is deleted once the
        // test ends.
        File file = folder.newFile();
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                // Red is x*255/400, green is y*255/300 and blue is fixed at 0x80. For example,
                // pixel (200,150) becomes 127,127,128. Because green rises strictly downwards, the
                // tests can tell how far a view has panned by reading one channel.
                image.setRGB(x, y, (x * 255 / 400) << 16 | (y * 255 / 300) << 8 | 0x80);
            }
        }
        ImageIO.write(image, "png", file);
        Intent intent = new Intent().putExtra(EditActivity.EXTRA_PATH, file.getPath());
        // setup() takes the activity to resumed, and idle() then runs whatever decoding or layout
        // it posted.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** A drag through the points, given in the photo's pixels and shown through the matrix. */
    static void drag(View view, Matrix matrix, float... photoPoints) {
        // The points are cloned because mapPoints writes its result in place, and the caller's
        // array must stay unchanged.
        float[] points = photoPoints.clone();
        matrix.mapPoints(points);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            // The first pair becomes DOWN and every later pair becomes MOVE, all with the same
            // timestamp. A single pair therefore gives a DOWN and an UP at the same spot.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points[i], points[i + 1], 0));
        }
        // The UP repeats the last mapped point, so the gesture ends exactly where the last MOVE
        // left it.
        int last = points.length - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, points[last], points[last + 1], 0));
        idle();
    }

    private static int resId(View imageView) {
        // This reads the resource id that the ImageView's current drawable was inflated from, so
        // the tests can tell the enabled and disabled button icons apart.
        return Shadows.shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void doodleStrokeIsSavedInThePhotoAndUndoRedoStepIt() throws Exception {
        EditActivity activity = open();
        Bitmap photo = activity.photo;
        click(activity, R.id.edit_tool_paint);
        assertEquals(View.VISIBLE, activity.paintPanel.getVisibility());
        TabLayout tabs = activity.findViewById(R.id.layout_tab_color);
        // The colour strip is expected to hold 17 tabs, and tab 2 (the third one) is selected
        // before drawing.
        assertEquals(17, tabs.getTabCount());
        tabs.getTabAt(2).select();
        // The stroke runs along photo row 150 from x 50 to 350. The display matrix maps it into
        // view coordinates, so the line passes through photo pixel (200,150).
        drag(activity.graffitiView, activity.graffitiView.getDisplayMatrix(), 50, 150, 200, 150, 350, 150);
        // The result bitmap is in photo pixels, so the stroke's centre must hold exactly the third
        // swatch's colour.
        assertEquals(0xFF369EFF, activity.graffitiView.getResult().getPixel(200, 150));
        assertEquals(R.drawable.ic_paint_undo_up, resId(activity.findViewById(R.id.btn_back_paint)));

        click(activity, R.id.btn_back_paint);
        // After one undo, the result at (200,150) matches the source photo again, and the undo
        // icon switches to its pressed-down drawable.
        assertEquals(photo.getPixel(200, 150), activity.graffitiView.getResult().getPixel(200, 150));
        assertEquals(R.drawable.ic_paint_undo_down, resId(activity.findViewById(R.id.btn_back_paint)));
        assertEquals(R.drawable.ic_paint_forward_down, resId(activity.findViewById(R.id.btn_forward_paint)));
        click(activity, R.id.btn_forward_paint);
        click(activity, R.id.btn_save_paint);
        // Saving both closes the tool and bakes the stroke into activity.photo. Row 50 was never
        // touched, so it must still equal the original.
        assertEquals(EditActivity.TOOL_NONE, activity.tool);
        assertEquals(0xFF369EFF, activity.photo.getPixel(200, 150));
        assertEquals(photo.getPixel(200, 50), activity.photo.getPixel(200, 50));

        click(activity, R.id.edit_tool_paint);
        // Reopening the tool keeps the selected tab. The stroke drawn on row 50 must then take
        // that tab's swatch colour, read from its bitmap at (0,0).
        View swatch = tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.iv_color);
        drag(activity.graffitiView, activity.graffitiView.getDisplayMatrix(), 50, 50, 200, 50, 350, 50);
        assertEquals(((BitmapDrawable) ((ImageView) swatch).getDrawable()).getBitmap().getPixel(0, 0),
                activity.graffitiView.getResult().getPixel(200, 50));
    }

    @Test
    public void mosaicBrushPaintsTheBlockUniformCopy() throws Exception {
        EditActivity activity = open();
        click(activity, R.id.edit_tool_mosaic);
        ViewGroup sizes = activity.mosaicPanel.findViewById(R.id.radio_group);
        // The last radio child is the largest mosaic size.
        click(sizes.getChildAt(sizes.getChildCount() - 1));
        // The drag crosses the full width along row 140, so every block that meets that row gets
        // pixelated.
        drag(activity.graffitiView, activity.graffitiView.getDisplayMatrix(), 0, 140, 200, 140, 399, 140);
        click(activity, R.id.save_layout);
        Bitmap saved = activity.photo;
        // The loop expects one uniform 40 by 40 block covering x 160 to 199 and y 120 to 159.
        // Pixel (200,120) falls in the next block and has a different red, so its colour must
        // differ from the block's.
        int block = saved.getPixel(160, 120);
        assertNotEquals(block, saved.getPixel(200, 120));
        for (int y = 120; y < 160; y++) {
            for (int x = 160; x < 200; x++) {
                assertEquals(block, saved.getPixel(x, y));
            }
        }
    }

    /** A touch that starts on the colour strip and ends at x picks the swatch there. */
    private static void pick(View picker, float x) {
        long now = SystemClock.uptimeMillis();
        float y = picker.getHeight() / 2f;
        // The touch goes down at the strip's centre and lifts at x, so the lift point alone
        // decides the swatch. Passing x = 0 picks the leftmost swatch, and passing the strip's
        // width picks the rightmost.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only exact ARGB matches are counted, so anti-aliased edge pixels do not count.
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void textStickerTakesTheTextColourOnlyWhenTheToggleSaysSo() throws Exception {
        EditActivity activity = open();
        click(activity, R.id.edit_tool_text);
        // Opening the text tool shows a guide popup, which is checked both through the latest
        // popup window and through the panel's own flag.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(activity.textPanel.isGuideShown());
        View picker = activity.findViewById(R.id.color_piker_bar);
        // The word_shadow toggle is switched on before the pick at the left edge and off again
        // before the pick at the right edge. The save then must draw one expected colour on more
        // than 20 pixels and leave the other colour off the photo entirely.
        click(activity, R.id.word_shadow);
        pick(picker, 0);
        idle();
        click(activity, R.id.word_shadow);
        pick(picker, picker.getWidth());
        // This is called as performClick directly rather than through the click helper.
        activity.findViewById(R.id.bold_button).performClick();
        click(activity, R.id.text_save_button);
        assertTrue(count(activity.photo, 0xFFAA0600) > 20);
        assertEquals(0, count(activity.photo, 0xFFFEFDA6));
    }

    @Test
    public void aTapOnTheTextStickerAsksForTheWordsThatTheSaveDraws() throws Exception {
        // A first editor saves the default text sticker unchanged, to serve as the baseline photo.
        EditActivity plain = open();
        click(plain, R.id.edit_tool_text);
        click(plain, R.id.text_save_button);
        EditActivity activity = open();
        click(activity, R.id.edit_tool_text);
        long now = SystemClock.uptimeMillis();
        // The DOWN and UP land at the same view point (200,150), which counts as a tap on the
        // sticker placed there.
        activity.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 150, 0));
        activity.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 150, 0));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        // The edit dialog starts from the default words, and the positive button commits the new
        // text before saving.
        assertEquals("Your text", input.getText().toString());
        input.setText("Hello world");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        click(activity, R.id.text_save_button);
        // The two saved photos come from the same source, so any difference between them comes
        // only from the changed words.
        assertFalse(plain.photo.sameAs(activity.photo));
    }

    @Test
    public void mirrorTapPreviewsAStyleAndSaveWritesItSymmetric() throws Exception {
        EditActivity activity = open();
        click(activity, R.id.edit_tool_mirror);
        RecyclerView list = activity.mirrorPanel.findViewById(R.id.recycler_view);
        // The mirror list holds 20 styles, and tapping the second one (position 1) previews it.
        assertEquals(20, list.getAdapter().getItemCount());
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mirror_view));
        Bitmap before = activity.mirrorView.createMirrorBitmap(100);
        float top = activity.mirrorView.getHeight() / 4f;
        Matrix none = new Matrix();
        // The identity matrix means the points are already in mirrorView coordinates. The drag
        // goes 40 pixels down from a quarter of the view's height.
        drag(activity.mirrorView, none, 50, top, 50, top + 40);
        assertTrue(!before.sameAs(activity.mirrorView.createMirrorBitmap(100)));

        click(activity.mirrorPanel.findViewById(R.id.poster_edit_save));
        Bitmap saved = activity.photo;
        // The 400 by 300 source is saved as a 400 by 400 square.
        assertEquals(400, saved.getWidth());
        assertEquals(400, saved.getHeight());
        for (int y = 0; y < 200; y += 7) {
            for (int x = 0; x < 400; x += 13) {
                // Row y must equal row 399-y, so the top half is mirrored onto the bottom. The
                // check samples every 7th row and every 13th column.
                assertEquals(saved.getPixel(x, y), saved.getPixel(x, 399 - y));
            }
        }
        // Rows 10 and 150 must differ, which rules out a flat fill that would pass the symmetry
        // check trivially.
        assertNotEquals(saved.getPixel(10, 10), saved.getPixel(10, 150));
    }

    private static int green(Bitmap bitmap, int x, int y) {
        // This extracts bits 8 to 15, the green channel. In the source that channel rises with y,
        // so it shows vertical position.
        return bitmap.getPixel(x, y) >> 8 & 0xFF;
    }

    private static Bitmap draw(View view) {
        // The bitmap takes the view's current laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void mirrorDragsFollowTheFingerAfterAModeOrPhotoChange() throws Exception {
        EditActivity activity = open();
        click(activity, R.id.edit_tool_mirror);
        Matrix none = new Matrix();
        // Vertical mode 3 shows the top half upright, so a drag down there shows what was above.
        VerticalMirrorStyle vertical = new VerticalMirrorStyle();
        vertical.setMode(3);
        activity.onMirrorSelected(vertical);
        // The sample is taken at (50,25) in a 100-pixel mirror bitmap. After a drag of 20 pixels
        // downwards, the same spot must show a smaller green value, meaning the view now shows
        // content from higher up in the photo.
        int before = green(activity.mirrorView.createMirrorBitmap(100), 50, 25);
        drag(activity.mirrorView, none, 50, 25, 50, 45);
        assertTrue(green(activity.mirrorView.createMirrorBitmap(100), 50, 25) < before);

        HorizontalMirrorStyle changed = new HorizontalMirrorStyle();
        activity.onMirrorSelected(changed);
        // The mode is set after the style is selected. The view must still draw exactly what a
        // style built in mode 2 from the start draws.
        changed.setMode(2);
        Bitmap shown = draw(activity.mirrorView);
        HorizontalMirrorStyle second = new HorizontalMirrorStyle();
        second.setMode(2);
        activity.onMirrorSelected(second);
        assertTrue(shown.sameAs(draw(activity.mirrorView)));

        // Reopened on a photo narrower than 1:2, the same style pans it up and down.
        click(activity.mirrorPanel.findViewById(R.id.poster_edit_close));
        // Scaling the photo to 100 by 300 makes it taller than 1:2, so the style now pans
        // vertically instead of horizontally.
        activity.photo = Bitmap.createScaledBitmap(activity.photo, 100, 300, false);
        click(activity, R.id.edit_tool_mirror);
        activity.onMirrorSelected(second);
        int top = green(activity.mirrorView.createMirrorBitmap(100), 25, 50);
        drag(activity.mirrorView, none, 25, 50, 25, 70);
        Bitmap panned = activity.mirrorView.createMirrorBitmap(100);
        // An alpha of 0xFF means the pan left no transparent gap at the sample point, and the
        // lower green shows the panned content came from higher up.
        assertEquals(0xFF, panned.getPixel(25, 50) >>> 24);
        assertTrue(green(panned, 25, 50) < top);
    }

    private static int maxDifference(Bitmap a, Bitmap b, int top, int bottom) {
        int max = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                int p = a.getPixel(x, y);
                int q = b.getPixel(x, y);
                // The loop uses shifts 0, 8 and 16, which cover blue, green and red. Alpha is
                // never compared.
                for (int shift = 0; shift < 24; shift += 8) {
                    max = Math.max(max, Math.abs((p >> shift & 0xFF) - (q >> shift & 0xFF)));
                }
            }
        }
        return max;
    }

    @Test
    public void watermarkTextIsDrawnIntoTheSavedPhotosBottomBand() throws Exception {
        // The service is created directly, and its binder is registered with the shadow
        // application, so the editor's bindService gets this binder back.
        WaterMarkService service = Robolectric.buildService(WaterMarkService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WaterMarkService.class),
                service.onBind(null));
        EditActivity activity = open();
        Bitmap photo = activity.photo;
        click(activity, R.id.edit_tool_watermark);
        EditText text = activity.findViewById(R.id.watermark_edit_text);
        text.setText("Fennomex Camera Lite Pro");
        // The 24-character input is cut to 15 characters, so the field holds at most 15.
        assertEquals(15, text.getText().length());
        click(activity, R.id.ll_ok);
        assertTrue(activity.watermark);

        click(activity, R.id.edit_save_photo);
        waitFor(activity::isFinishing);
        File saved = new File(activity.savedPath);
        // The save runs in the background, so the test polls the decoded file. It waits until rows
        // 262 to 299 differ from the source by more than 100 in some channel, which is where the
        // watermark sits.
        waitFor(() -> maxDifference(photo, EditActivity.decode(activity, saved.getPath()), 262, 300) > 100);
        // Rows 0 to 199 must stay within 40 per channel, leaving room for encoding loss while
        // ruling out marks above the band.
        assertTrue(maxDifference(photo, EditActivity.decode(activity, saved.getPath()), 0, 200) < 40);

        // Another type keeps its words while hidden; what is typed after it shows again counts.
        activity.watermarkPanel.setTextLength(4);
        text.setText("Camera");
        activity.watermarkPanel.setVisibility(View.GONE);
        activity.watermarkPanel.setVisibility(View.VISIBLE);
        text.setText("Lite");
        assertEquals("Lite", activity.watermarkPanel.getText());
    }
}
