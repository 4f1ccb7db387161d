package com.fennomex.camera.lite.edit.main;

import static com.fennomex.camera.lite.edit.main.EditActivityTest.click;
import static com.fennomex.camera.lite.edit.main.EditActivityTest.idle;
import static com.fennomex.camera.lite.edit.main.EditActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.collage.CollageSelectionView;
import com.fennomex.camera.lite.poster.model.PosterModel;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.widget.PhotoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterEditTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void forgetLastClick() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** The editor on a black photo, opened as the camera opens it for a poster (-1: none). */
    private EditActivity open(int posterId) throws Exception {
        File file = folder.newFile("photo.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        Intent intent = new Intent().putExtra(EditActivity.EXTRA_PATH, file.getPath())
                .putExtra(EditActivity.EXTRA_POSTER_ID, posterId);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static int count(EditActivity activity, Class<?> type) {
        int n = 0;
        for (int i = 0; i < activity.posterView.getChildCount(); i++) {
            n += type.isInstance(activity.posterView.getChildAt(i)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void posterToolLaysTheTappedTemplateOverThePhotoAndCloseDropsIt() throws Exception {
        EditActivity activity = open(-1);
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
        assertEquals(activity.posterView.getWidth(), activity.posterView.getHeight());
        assertEquals(1, count(activity, PhotoView.class));
        assertEquals(2, count(activity, TextView.class));
        assertEquals(4, activity.posterView.getChildCount());
        PhotoView framed = (PhotoView) activity.posterView.getChildAt(1);
        assertSame(photo, framed.getBitmap());
        assertEquals(activity.posterView.getWidth() * 480 / 600, framed.getWidth());

        click(activity.findViewById(R.id.poster_edit_close));
        assertEquals(View.GONE, activity.posterView.getVisibility());
        assertEquals(View.VISIBLE, activity.toolBar.getVisibility());
        assertSame(photo, activity.photo);
    }

    @Test
    public void aTapSelectsTheTextWithAFrameAndAsksForItsWordsAndATapOnThePhotoSelectsIt() throws Exception {
        EditActivity activity = open(1);
        assertEquals(EditActivity.TOOL_POSTER, activity.tool);
        PosterModel poster = activity.posterView.getSelectedPoster();
        assertEquals(1, poster.id);
        TextView text = (TextView) activity.posterView.getChildAt(2);
        assertEquals("Summer", text.getText().toString());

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
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(poster.posterPhotos.get(0).isSelected());
        assertFalse(poster.posterTexts.get(0).isSelected());
        assertEquals(0, count(activity, CollageSelectionView.class));
    }

    @Test
    public void savingComposesThePhotoMaskedInItsFrameOverTheBackgroundWithTheImages() throws Exception {
        EditActivity activity = open(1);
        PhotoView framed = (PhotoView) activity.posterView.getChildAt(0);
        waitFor(() -> framed.getMaskBitmap() != null);
        Bitmap photo = activity.photo;
        click(activity.findViewById(R.id.poster_edit_save));
        waitFor(() -> activity.tool == EditActivity.TOOL_NONE);
        assertNotSame(photo, activity.photo);
        Bitmap saved = activity.photo;
        assertEquals(activity.posterView.getWidth(), saved.getWidth());

        int left = framed.getLeft();
        int top = framed.getTop();
        int side = framed.getWidth();
        assertEquals(Color.BLACK, saved.getPixel(left + side / 2, top + side / 2));
        int background = Color.parseColor("#FFF4E1C1");
        assertEquals(background, saved.getPixel(left + 2, top + 2));
        assertEquals(background, saved.getPixel(left / 2, top / 2));
        View sun = activity.posterView.getChildAt(1);
        assertEquals(Color.parseColor("#FFFFB300"), saved.getPixel(sun.getLeft() + sun.getWidth() / 2, sun.getTop() + sun.getHeight() / 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_poster_selection).getVisibility());
    }
}
