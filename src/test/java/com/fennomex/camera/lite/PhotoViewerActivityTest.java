/*
 * Drives the photo viewer under Robolectric. It writes real JPEG files into the app's photo folder
 * with chosen sizes and modification times, then opens the camera screen until its album thumbnail
 * has loaded. It follows the intent that the album click starts into the viewer and checks the
 * order and content of the pages. A second test drives the pager adapter's ad slot directly.
 * waitFor polls by sleeping and advancing the main looper, and page finds a pager child by the
 * position stored as its tag, so pages must be laid out before page returns non-null.
 */
package com.fennomex.camera.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.fennomex.camera.lite.camera.state.CameraOpenState;
import com.fennomex.camera.lite.utils.ImageFileUtils;
import com.fennomex.camera.lite.widget.PhotoPagerAdapter;
import com.fennomex.camera.lite.widget.PhotoView;

import org.saturn.stark.openapi.AdData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerActivityTest {

    /**
     * Gives background work up to 250 rounds of 20 ms real sleep plus 100 ms of looper time, about
     * 5 s of wall time, then fails through the assert if the condition is still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The image is all black; only its shape and timestamp matter: landscape versus portrait tells
     * the pages apart, and setLastModified sets the order the viewer sorts by.
     */
    private static void photo(String name, int width, int height, long time) throws Exception {
        File dir = ImageFileUtils.getPhotoDir(RuntimeEnvironment.getApplication());
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        file.setLastModified(time);
    }

    /**
     * Returns null while the page for that position is not yet attached to the pager, which is why
     * callers wrap it in waitFor.
     */
    private static PhotoView page(PhotoViewerActivity viewer, int position) {
        for (int i = 0; i < viewer.pager.getChildCount(); i++) {
            PhotoView photo = viewer.pager.getChildAt(i).findViewById(R.id.photo_view);
            if (photo != null && Integer.valueOf(position).equals(photo.getTag(R.id.photo_view))) {
                return photo;
            }
        }
        return null;
    }

    @Test
    public void theCamerasAlbumShowsTheNewestPhotoAndOpensThePhotosNewestFirstWithoutAnAdPage() throws Exception {
        photo("old.jpg", 100, 200, 1_000_000L);
        photo("new.jpg", 200, 100, 2_000_000L);
        // The camera is marked as opened before launch; the wait below needs it reset to false
        // together with the album thumbnail finishing its load.
        CameraOpenState.setOpened(true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        waitFor(() -> !CameraOpenState.isOpened() && camera.album.getImageLoadingStatus());
        camera.album.performClick();
        Intent started = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoViewerActivity.class.getName(), started.getComponent().getClassName());

        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, started).setup().get();
        // Two photos and an ad index of -1: the viewer opened from the album adds no ad page.
        assertEquals(2, viewer.adapter.getCount());
        assertEquals(-1, viewer.adapter.findAdIndex());
        waitFor(() -> page(viewer, 0) != null && page(viewer, 1) != null);
        // new.jpg (200x100, later time) is at position 0, so it is wider than tall; old.jpg
        // (100x200) follows at position 1 and is taller than wide.
        Bitmap newest = page(viewer, 0).getBitmap();
        assertTrue(newest.getWidth() > newest.getHeight());
        Bitmap older = page(viewer, 1).getBitmap();
        assertTrue(older.getWidth() < older.getHeight());
        assertEquals(View.GONE, ((View) page(viewer, 0).getParent()).findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void anAdGetsOnePageAfterTheCurrentOneAndNoneAfterTheLast() {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(RuntimeEnvironment.getApplication());
        List<String> paths = new ArrayList<>(Arrays.asList("a", "b", "c"));
        // Three paths with current index 0; with null ad data no page is added, so the count stays
        // 3.
        adapter.setPathsWithAd(paths, 0);
        adapter.setAdData(null, 0);
        assertEquals(3, adapter.getCount());

        // Worked: with current page 0 the ad goes to index 1 (count 4); with current page 1 it
        // goes to 2; page 2 is the last of three, so the ad is dropped, the count falls back to 3
        // and findAdIndex returns -1.
        adapter.setAdData(new AdData(), 0);
        assertEquals(4, adapter.getCount());
        assertEquals(1, adapter.findAdIndex());
        adapter.setAdData(new AdData(), 1);
        assertEquals(4, adapter.getCount());
        assertEquals(2, adapter.findAdIndex());
        adapter.setAdData(new AdData(), 2);
        assertEquals(3, adapter.getCount());
        assertEquals(-1, adapter.findAdIndex());
    }
}
