/*
 * Drives EditActivity's tools, covering filter, adjust, crop, rotate, saving, mission tags and
 * posters. Each test opens the editor on a 400x300 PNG from a temporary folder and works its views
 * under Robolectric. The static helpers are shared with other tests: idle advances the main looper
 * 600 ms, click idles on both sides of a tap and asserts the view handled it, and waitFor polls
 * with real sleeps for work done off the main thread. resetClickGuards must run before each test,
 * or debouncing drops taps made across tests.
 */
package com.fennomex.camera.lite.edit.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.fennomex.camera.lite.HomeActivity;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.model.AspectRatio;
import com.fennomex.camera.lite.collage.CollageSelectionView;
import com.fennomex.camera.lite.model.filter.helper.Filter;
import com.fennomex.camera.lite.model.filter.helper.FilterHelper;
import com.fennomex.camera.lite.poster.model.PosterModel;
import com.fennomex.camera.lite.server.config.UserInfo;
import com.fennomex.camera.lite.square.activity.UploadMomentActivity;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.views.ProgressDialogFragment;
import com.fennomex.camera.lite.widget.PhotoView;
import com.fennomex.camera.server.LocalServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void forgetLastClick() throws Exception {
        resetClickGuards();
    }

    /**
     * ClickUtils keeps the last click across tests, while each test's clock starts again; ButterKnife's
     * debounce stays shut when a test ends before the main looper reopens it.
     */
    public static void resetClickGuards() throws Exception {
        // Long.MIN_VALUE / 2 puts the last click far in the past while the current time minus it
        // still fits in a long; Long.MIN_VALUE itself would overflow that subtraction.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        // Both fields are static, so reflection sets them with a null receiver.
        Field debounced = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounced.setAccessible(true);
        debounced.setBoolean(null, true);
    }

    private EditActivity open(long missionId) throws Exception {
        // A poster id of -1 opens the editor with no poster applied.
        return open(missionId, -1);
    }

    /** The editor as the camera opens it for a photo taken with a poster (-1: none). */
    private EditActivity open(long missionId, int posterId) throws Exception {
        File file = folder.newFile("photo.png");
        // Later size checks follow from 400 wide by 300 high: a 1:1 crop gives 300x300 and one
        // right turn gives 300x400.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        Intent intent = new Intent().putExtra(EditActivity.EXTRA_PATH, file.getPath())
                .putExtra(EditActivity.EXTRA_MISSION_ID, missionId)
                .putExtra(EditActivity.EXTRA_POSTER_ID, posterId);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Lets the activity's posted loading finish, so photo and photoView are set before the
        // test reads them.
        idle();
        return activity;
    }

    public static void idle() {
        // Runs everything due within the next 600 ms of main-looper time, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void click(EditActivity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        idle();
        // performClick returns false when no listener handled the tap, so tapping a view with no
        // handler fails the test here.
        assertTrue(view.performClick());
        idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows about 5 s of real time in 20 ms sleeps, for results from background threads that
        // a looper advance alone cannot bring.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void seek(View seekBarView, int progress) {
        SeekBar bar = seekBarView.findViewById(R.id.seekbar);
        // Setting the progress in code still reaches the bar's change listener, which is how
        // adjust and straighten values get updated.
        bar.setProgress(progress);
    }

    @Test
    public void homeOpensThePhotoAndEachToolShowsItsPanelThatCloseHides() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_editor).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        // Home writes a photo file and passes its path; the rest of the test opens its own file
        // instead.
        assertTrue(new File(started.getStringExtra(EditActivity.EXTRA_PATH)).exists());

        EditActivity activity = open(-1);
        Bitmap photo = activity.photo;
        assertEquals(400, photo.getWidth());
        assertSame(photo, activity.photoView.getBitmap());
        // Pairs of tool button and the panel it shows; back must close the panel and leave the
        // original bitmap as the photo.
        int[][] tools = {{R.id.edit_tool_filter, R.id.edit_filter_panel}, {R.id.edit_tool_adjust, R.id.edit_adjust_panel},
                {R.id.edit_tool_crop, R.id.edit_crop_panel}, {R.id.edit_tool_rotate, R.id.edit_rotate_panel}};
        for (int[] tool : tools) {
            click(activity, tool[0]);
            assertEquals(View.VISIBLE, activity.findViewById(tool[1]).getVisibility());
            assertEquals(View.GONE, activity.toolBar.getVisibility());
            activity.onBackPressed();
            assertEquals(View.GONE, activity.findViewById(tool[1]).getVisibility());
            assertEquals(View.VISIBLE, activity.toolBar.getVisibility());
            assertSame(photo, activity.photo);
        }
    }

    @Test
    public void filterTapPreviewsFromThumbnailsAndSaveKeepsIt() throws Exception {
        EditActivity activity = open(-1);
        Bitmap photo = activity.photo;
        click(activity, R.id.edit_tool_filter);
        RecyclerView list = activity.findViewById(R.id.rvFilterList);
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.tabGroups)).getChildCount());
        // Position 1 is the first filter after the default at position 0; its thumbnail is
        // rendered off the main thread, hence the wait for a drawable.
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(1);
        waitFor(() -> ((ImageView) cell.itemView.findViewById(R.id.item_image)).getDrawable() != null);

        click(cell.itemView);
        assertEquals(View.VISIBLE, cell.itemView.findViewById(R.id.selected_image).getVisibility());
        assertEquals("Vivid", activity.filterPanel.getSelectedFilterType().name);
        // Choosing a filter renders a new preview shown in the photo view, while photo keeps the
        // original until save.
        assertNotSame(photo, activity.preview);
        assertSame(activity.preview, activity.photoView.getBitmap());

        click(activity, R.id.iv_edit_save);
        assertSame(activity.photo, activity.photoView.getBitmap());
        assertNotSame(photo, activity.photo);
        // Saving adopts the filtered bitmap as the photo and closes the tool.
        assertEquals(EditActivity.TOOL_NONE, activity.tool);
    }

    @Test
    public void nextAndPreviousFilterWrapAround() throws Exception {
        EditActivity activity = open(-1);
        click(activity, R.id.edit_tool_filter);
        List<Filter> all = FilterHelper.getAllFilters();
        // Going back from the default at index 0 wraps to the last filter, forward from there
        // wraps to the default, and one more step gives index 1.
        assertEquals(all.get(all.size() - 1), activity.filterPanel.selectPreviousFilter());
        assertEquals(FilterHelper.DEFAULT_FILTER, activity.filterPanel.selectNextFilter());
        assertEquals(all.get(1), activity.filterPanel.selectNextFilter());
    }

    @Test
    public void filterEditOpensAdjustOnTheFilteredPhoto() throws Exception {
        EditActivity activity = open(-1);
        click(activity, R.id.edit_tool_filter);
        activity.filterPanel.selectNextFilter();
        Bitmap filtered = activity.preview;
        click(activity, R.id.tv_edit);
        assertEquals(EditActivity.TOOL_ADJUST, activity.tool);
        // Adjust opened from the filter panel starts from the filtered preview, so adjustments
        // stack on top of the filter.
        assertSame(filtered, activity.base);
    }

    @Test
    public void adjustValueSavesAndCloseDropsIt() throws Exception {
        EditActivity activity = open(-1);
        Bitmap photo = activity.photo;
        click(activity, R.id.edit_tool_adjust);
        TextView brightness = activity.findViewById(R.id.tv_brightness);
        assertEquals(activity.getResources().getColor(R.drawable.com_facebook_button_send_icon_white),
                brightness.getCurrentTextColor());
        seek(activity.adjustSeekBar, 80);
        // Worked example: progress 80 of 0 to 100 maps linearly onto brightness -0.5 to 0.5, so
        // -0.5 + 0.8 × 1.0 = 0.3.
        assertEquals(0.3f, activity.adjustValues[AdjustRenderer.BRIGHTNESS], 1e-4);
        assertSame(activity.preview, activity.photoView.getBitmap());
        // This button closes the panel without keeping the change, so photo is still the original
        // bitmap.
        click(activity, R.id.cv_edit_individual);
        assertSame(photo, activity.photo);

        click(activity, R.id.edit_tool_adjust);
        // Reopening starts the values at zero, so nothing from the dropped edit carries over.
        assertEquals(0f, activity.adjustValues[AdjustRenderer.BRIGHTNESS], 0);
        seek(activity.adjustSeekBar, 80);
        Bitmap adjusted = activity.preview;
        click(activity, R.id.cv_adjust_save);
        assertSame(adjusted, activity.photo);
    }

    @Test
    public void eachAdjustmentSpansItsRange() throws Exception {
        EditActivity activity = open(-1);
        click(activity, R.id.edit_tool_adjust);
        int[] buttons = {R.id.brightnessBtn, R.id.contrastBtn, R.id.sharpenBtn, R.id.saturationBtn, R.id.vignetteBtn,
                R.id.temperatureBtn, R.id.blurBtn};
        // Progress 0 and 100 must hit each option's lower and upper end; the loop index doubles as
        // the AdjustRenderer index into adjustValues, so buttons and ranges must keep that order.
        float[][] ranges = {{-0.5f, 0.5f}, {0, 2}, {-2, 2}, {0, 2}, {0, 1}, {-0.2f, 0.2f}, {0, 40}};
        for (int type = 0; type < buttons.length; type++) {
            click(activity, buttons[type]);
            seek(activity.adjustSeekBar, 0);
            assertEquals(ranges[type][0], activity.adjustValues[type], 1e-4);
            seek(activity.adjustSeekBar, 100);
            assertEquals(ranges[type][1], activity.adjustValues[type], 1e-4);
        }
    }

    @Test
    public void eachCropRatioFitsItsRectangleInThePhotoAndSaveCrops() throws Exception {
        EditActivity activity = open(-1);
        click(activity, R.id.edit_tool_crop);
        RectF image = activity.cropOverlay.getCropRect();
        // Before any ratio is chosen, the crop rectangle covers the whole 4:3 photo and serves as
        // the reference area for the loop.
        assertEquals(4f / 3, image.width() / image.height(), 0.02f);
        int[] parents = {R.id.crop_11_button_parent, R.id.crop_34_button_parent, R.id.crop_43_button_parent,
                R.id.crop_916_button_parent, R.id.crop_169_button_parent};
        float[] ratios = {1, 3f / 4, 4f / 3, 9f / 16, 16f / 9};
        for (int i = 0; i < parents.length; i++) {
            click(activity, parents[i]);
            RectF crop = activity.cropOverlay.getCropRect();
            assertEquals(ratios[i], crop.width() / crop.height(), 0.02f);
            assertTrue(crop.left >= image.left - 1 && crop.right <= image.right + 1);
            assertTrue(crop.top >= image.top - 1 && crop.bottom <= image.bottom + 1);
            // Each rectangle stays inside the image within 1 px and fills it along at least one
            // side, i.e. it is the largest fit at that ratio.
            assertTrue(crop.width() >= image.width() - 1 || crop.height() >= image.height() - 1);
        }
        // A photo set lower in its frame moves the whole square frame down with it.
        activity.photoView.offsetTopAndBottom(50);
        // With the photo view shifted down 50 px, the square is recomputed from the moved image
        // and must stay square; the shift is undone before saving.
        activity.cropOverlay.setAspectRatio(AspectRatio.of(1, 1));
        RectF lowered = activity.cropOverlay.getCropRect();
        assertEquals(lowered.width(), lowered.height(), 1);
        activity.photoView.offsetTopAndBottom(-50);
        click(activity, R.id.crop_11_button_parent);
        click(activity, R.id.select_ok_layout);
        // A 1:1 crop of the 400x300 photo is limited by its height, giving 300x300 within 2 px of
        // rounding.
        assertEquals(300, activity.photo.getWidth(), 2);
        assertEquals(300, activity.photo.getHeight(), 2);
    }

    @Test
    public void freeCropMovesAnEdgeByTheDrag() throws Exception {
        EditActivity activity = open(-1);
        click(activity, R.id.edit_tool_crop);
        RectF crop = activity.cropOverlay.getCropRect();
        float y = crop.centerY();
        long now = SystemClock.uptimeMillis();
        // The down event lands 2 px inside the left edge, so the drag grabs that edge; moving to a
        // quarter of the width shifts it by width/4 − 2 and leaves the right edge in place.
        activity.cropOverlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, crop.left + 2, y, 0));
        activity.cropOverlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, crop.left + crop.width() / 4, y, 0));
        activity.cropOverlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, crop.left + crop.width() / 4, y, 0));
        RectF moved = activity.cropOverlay.getCropRect();
        assertEquals(crop.left + crop.width() / 4 - 2, moved.left, 1.5f);
        assertEquals(crop.right, moved.right, 1f);
        click(activity, R.id.select_ok_layout);
        // Moving the left edge of a 400 px image by a quarter removes about 100 px, leaving 300
        // wide at the full 300 height.
        assertEquals(300, activity.photo.getWidth(), 3);
        assertEquals(300, activity.photo.getHeight());
    }

    @Test
    public void rotateSumsTurnsAndStraighteningThenResetAndSave() throws Exception {
        EditActivity activity = open(-1);
        click(activity, R.id.edit_tool_rotate);
        View angle = activity.rotatePanel.findViewById(R.id.angle_seekbar);
        TextView label = angle.findViewById(R.id.progress_count);
        assertEquals("0°", label.getText().toString());
        click(activity, R.id.rotate_right_button);
        // Turns add up modulo 360: right gives 90, and two lefts take it to -90, stored as 270.
        assertEquals(90, activity.rotation);
        click(activity, R.id.rotate_left_button);
        click(activity, R.id.rotate_left_button);
        assertEquals(270, activity.rotation);
        seek(angle, 60);
        // Progress 60 gives a straightening of 9 degrees, shown the same way in the label.
        assertEquals(9f, activity.straighten, 1e-4);
        assertEquals("9°", label.getText().toString());
        // Reset clears both the quarter turns and the straightening, and the label returns to 0°.
        click(activity, R.id.edit_reset);
        assertEquals(0, activity.rotation);
        assertEquals(0f, activity.straighten, 0);
        assertEquals("0°", label.getText().toString());

        click(activity, R.id.rotate_right_button);
        click(activity, R.id.save_rotate);
        // One right turn swaps the 400x300 photo to 300x400.
        assertEquals(300, activity.photo.getWidth());
        assertEquals(400, activity.photo.getHeight());
        click(activity, R.id.edit_tool_rotate);
        // After a save, the turn buttons are clickable again when the tool reopens.
        assertTrue(activity.findViewById(R.id.rotate_right_button).isClickable());
    }

    @Test
    public void savingWritesThePhotoBehindTheProgressTickAndFinishes() throws Exception {
        EditActivity activity = open(-1);
        activity.findViewById(R.id.edit_save_photo).performClick();
        // The progress fragment is added by a transaction; running pending transactions makes it
        // findable by its tag right away.
        activity.getSupportFragmentManager().executePendingTransactions();
        ProgressDialogFragment progress =
                (ProgressDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("save_progress");
        assertEquals(View.VISIBLE, progress.getView().findViewById(R.id.pb_view).getVisibility());
        View success = progress.getView().findViewById(R.id.success_layout);
        assertEquals(View.GONE, success.getVisibility());
        // The file is written off the main thread; the activity finishes when it is done, and by
        // then the success tick is showing.
        waitFor(activity::isFinishing);
        assertEquals(View.VISIBLE, success.getVisibility());
        assertTrue(new File(activity.savedPath).length() > 0);
        assertEquals(activity.savedPath, shadowOf(activity).getResultIntent().getStringExtra(EditActivity.EXTRA_PATH));
        // A save without a mission returns the path as the result and starts no other screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Once the dialog is gone from its screen, a late dismissal does nothing.
        activity.getSupportFragmentManager().beginTransaction().remove(progress).commitNow();
        // Dismissing after the fragment is removed must not throw.
        progress.dismissFragment();
    }

    @Test
    public void savingForAMissionAsksForTagsThenHandsTheFileAndTagsToTheUpload() throws Exception {
        // Port 0 picks a free port for the local server that UserInfo points at; finally stops it
        // even when an assertion fails.
        LocalServer server = LocalServer.start(0);
        UserInfo.setServerHost(server.getBaseUrl());
        try {
            EditActivity activity = open(7);
            click(activity, R.id.edit_save_photo);
            // With mission 7, saving shows the tag panel instead of finishing, and seven
            // suggestions arrive from the server.
            waitFor(() -> activity.suggestionLayout.getChildCount() == 7);
            assertEquals(View.VISIBLE, activity.tagPanel.getVisibility());
            assertFalse(activity.isFinishing());
            activity.tagText.setText("sky");
            // Typing filters the suggestions, so "sky" leaves two; tapping the second adds it as a
            // tag and the list returns to seven.
            waitFor(() -> activity.suggestionLayout.getChildCount() == 2);
            click(activity.suggestionLayout.getChildAt(1));
            waitFor(() -> activity.suggestionLayout.getChildCount() == 7);
            // No suggestion matches "mine"; after the first child of edit_tags is tapped, the JSON
            // below shows "mine" as a tag with id 0.
            activity.tagText.setText("mine");
            waitFor(() -> activity.suggestionLayout.getChildCount() == 0);
            click(((ViewGroup) activity.findViewById(R.id.edit_tags)).getChildAt(0));
            waitFor(() -> activity.suggestionLayout.getChildCount() == 7);
            // Five suggestion taps leave exactly five tags, the same count the upload extras
            // report; only the first tag is highlighted.
            for (int i = 0; i < 5; i++) {
                click(activity.suggestionLayout.getChildAt(i));
            }
            assertEquals(5, ((ViewGroup) activity.findViewById(R.id.edit_tags)).getChildCount());
            assertTrue(activity.tagAdapter.getTags().get(0).isHighlight());
            assertFalse(activity.tagAdapter.getTags().get(1).isHighlight());

            click(activity, R.id.edit_tag_post);
            assertTrue(activity.isFinishing());
            Intent upload = shadowOf(activity).getNextStartedActivity();
            assertEquals(UploadMomentActivity.class.getName(), upload.getComponent().getClassName());
            assertEquals(activity.savedPath, upload.getStringExtra("moment_file"));
            assertEquals(7L, upload.getLongExtra("mission_id", -1));
            // The tags travel as a JSON array of id and text in the adapter's order, and tags_num
            // matches its length.
            assertEquals("[{\"id\":4,\"text\":\"skyline\"},{\"id\":0,\"text\":\"mine\"},{\"id\":1,\"text\":\"sunset\"},"
                    + "{\"id\":2,\"text\":\"sky\"},{\"id\":3,\"text\":\"noodles\"}]", upload.getStringExtra("tags_string"));
            assertEquals(5, upload.getIntExtra("tags_num", 0));
        } finally {
            server.stop();
        }
    }

    /**
     * Counts only direct children of the poster view of the given type; nested views are not
     * counted.
     */
    private static int count(EditActivity activity, Class<?> type) {
        int n = 0;
        for (int i = 0; i < activity.posterView.getChildCount(); i++) {
            n += type.isInstance(activity.posterView.getChildAt(i)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void posterToolLaysTheTappedTemplateOverThePhotoAndCloseDropsIt() throws Exception {
        EditActivity activity = open(-1, -1);
        Bitmap photo = activity.photo;
        assertEquals(View.GONE, activity.posterView.getVisibility());
        click(activity.findViewById(R.id.edit_tool_poster));
        assertEquals(View.VISIBLE, activity.posterPanel.getVisibility());
        assertEquals(View.GONE, activity.toolBar.getVisibility());

        RecyclerView list = activity.posterPanel.findViewById(R.id.recycler_view);
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageview));
        PosterModel poster = activity.posterView.getSelectedPoster();
        assertEquals(2, poster.id);
        assertEquals(View.VISIBLE, activity.posterView.getVisibility());
        // Template 2 gives a square poster with four children, one photo view and two text views;
        // the framed photo is 480/600 of the poster width, e.g. 480 px on a 600 px poster.
        assertEquals(activity.posterView.getWidth(), activity.posterView.getHeight());
        assertEquals(1, count(activity, PhotoView.class));
        assertEquals(2, count(activity, TextView.class));
        assertEquals(4, activity.posterView.getChildCount());
        PhotoView framed = (PhotoView) activity.posterView.getChildAt(1);
        // The framed photo shows the very same bitmap object as the editor's photo.
        assertSame(photo, framed.getBitmap());
        assertEquals(activity.posterView.getWidth() * 480 / 600, framed.getWidth());

        // Closing the poster panel hides the poster and leaves the photo unchanged.
        click(activity.findViewById(R.id.poster_edit_close));
        assertEquals(View.GONE, activity.posterView.getVisibility());
        assertEquals(View.VISIBLE, activity.toolBar.getVisibility());
        assertSame(photo, activity.photo);
    }

    @Test
    public void aTapSelectsTheTextWithAFrameAndAsksForItsWordsAndATapOnThePhotoSelectsIt() throws Exception {
        EditActivity activity = open(-1, 1);
        // Opening with poster id 1 applies that poster at once and starts in the poster tool.
        assertEquals(EditActivity.TOOL_POSTER, activity.tool);
        PosterModel poster = activity.posterView.getSelectedPoster();
        assertEquals(1, poster.id);
        TextView text = (TextView) activity.posterView.getChildAt(2);
        assertEquals("Summer", text.getText().toString());

        // Tapping the text selects it and deselects the photo, then adds a selection frame as the
        // last child aligned with the text, and opens a dialog whose EditText changes the words.
        click(text);
        assertTrue(poster.posterTexts.get(0).isSelected());
        assertFalse(poster.posterPhotos.get(0).isSelected());
        View frame = activity.posterView.getChildAt(activity.posterView.getChildCount() - 1);
        assertTrue(frame instanceof CollageSelectionView);
        assertEquals(text.getLeft(), frame.getLeft());
        assertEquals(text.getTop(), frame.getTop());
        assertEquals(text.getWidth(), frame.getWidth());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("Winter");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Winter", text.getText().toString());

        View photo = activity.posterView.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down event on the photo alone moves the selection to it and removes the frame.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(poster.posterPhotos.get(0).isSelected());
        assertFalse(poster.posterTexts.get(0).isSelected());
        assertEquals(0, count(activity, CollageSelectionView.class));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingComposesThePhotoMaskedInItsFrameOverTheBackgroundWithTheImages() throws Exception {
        EditActivity activity = open(-1, 1);
        PhotoView framed = (PhotoView) activity.posterView.getChildAt(0);
        // The mask is loaded off the main thread, so the screen capture and the save both wait for
        // it.
        waitFor(() -> framed.getMaskBitmap() != null);
        Bitmap photo = activity.photo;
        // Keeps a rendering of the poster as displayed, to compare pixels against the saved
        // composite.
        Bitmap shown = Bitmap.createBitmap(activity.posterView.getWidth(), activity.posterView.getHeight(), Bitmap.Config.ARGB_8888);
        activity.posterView.draw(new Canvas(shown));
        click(activity.findViewById(R.id.poster_edit_save));
        waitFor(() -> activity.tool == EditActivity.TOOL_NONE);
        assertNotSame(photo, activity.photo);
        Bitmap saved = activity.photo;
        // The saved photo takes the poster's width, not the original 400 px.
        assertEquals(activity.posterView.getWidth(), saved.getWidth());

        int left = framed.getLeft();
        int top = framed.getTop();
        int side = framed.getWidth();
        // The frame's center holds the all-black source photo, while points just inside its corner
        // and halfway to the poster origin show the background color, so the photo is masked to
        // its frame shape.
        assertEquals(Color.BLACK, saved.getPixel(left + side / 2, top + side / 2));
        int background = Color.parseColor("#FFF4E1C1");
        assertEquals(background, saved.getPixel(left + 2, top + 2));
        assertEquals(background, saved.getPixel(left / 2, top / 2));
        // A point 40% across and 8% down inside the frame must match the on-screen rendering
        // exactly.
        int x = left + side * 4 / 10;
        int y = top + side * 8 / 100;
        assertEquals(shown.getPixel(x, y), saved.getPixel(x, y));
        View sun = activity.posterView.getChildAt(1);
        // The center of the second child must come out in that amber color in the saved bitmap.
        assertEquals(Color.parseColor("#FFFFB300"), saved.getPixel(sun.getLeft() + sun.getWidth() / 2, sun.getTop() + sun.getHeight() / 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_poster_selection).getVisibility());

        // Applying another poster to the already composed photo and saving again yields a new
        // bitmap and shows no toast.
        click(activity.findViewById(R.id.edit_tool_poster));
        RecyclerView list = activity.posterPanel.findViewById(R.id.recycler_view);
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageview));
        PhotoView again = (PhotoView) activity.posterView.getChildAt(0);
        waitFor(() -> again.getMaskBitmap() != null);
        click(activity.findViewById(R.id.poster_edit_save));
        waitFor(() -> activity.tool == EditActivity.TOOL_NONE);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNotSame(saved, activity.photo);
    }
}
