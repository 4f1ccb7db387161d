/*
 * Drives CameraActivity under Robolectric against shadow cameras. Each test first registers camera
 * infos and parameters with addCameras. open() then builds the activity and waits on the static
 * CameraOpenState flag, and for a previewing camera that has been handed one frame. Tests then
 * click views and dispatch touch events. They inspect the views, the intents the activity started
 * and the Camera the app holds, which openCamera() reaches through CameraManager's private fields.
 * The controller field, the static open flag and the click guards carry state between helpers and
 * across tests, so the latter two are reset before each test.
 */
package com.fennomex.camera.lite;

import com.fennomex.camera.lite.edit.main.EditActivityTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.camera.state.CameraOpenState;
import com.fennomex.camera.lite.edit.main.EditActivity;
import com.fennomex.camera.lite.model.camera.CameraManager;
import com.fennomex.camera.lite.model.filter.effect.FilterEffect;
import com.fennomex.camera.lite.pip.bean.PipBean;
import com.fennomex.camera.lite.poster.view.PosterScrollView;
import com.fennomex.camera.lite.server.config.UserInfo;
import com.fennomex.camera.server.LocalServer;
import com.fennomex.camera.lite.utils.EffectSettings;
import com.fennomex.camera.lite.model.crop.CropType;
import com.fennomex.camera.lite.views.camerapreview.CameraPIPMaskView;
import com.fennomex.camera.lite.views.camerapreview.CameraRenderer;
import com.fennomex.camera.lite.views.focus.FocusRingView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * Kept so a test can pause, stop and destroy one activity before opening a fresh one with
     * open().
     */
    private ActivityController<CameraActivity> controller;

    @Before
    public void forgetLastClick() throws Exception {
        // Static state outlives a test. A flag left true would let open() return before this
        // test's camera has opened.
        EditActivityTest.resetClickGuards();
        CameraOpenState.setOpened(false);
    }

    /** A back camera (and a front one when asked) whose parameters a phone would report. */
    private static void addCameras(boolean front) {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        if (front) {
            addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    /**
     * Registers the camera info for the id, then opens that shadow camera once to write the
     * extended parameters. It releases the camera again so the activity can open it itself. The
     * 90-degree sensor orientation comes back as the display orientation in the first test.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        // Appending key=value pairs to the flattened string and parsing it back replaces the
        // matching keys. Picture sizes offer 4:3 (4000x3000, 1600x1200, 640x480) and 16:9
        // (3264x1836). Preview sizes offer 4:3 (1600x1200, 960x720), 16:9 (1280x720) and square
        // (720x720). Zoom runs from 0 to 3.
        parameters.unflatten(parameters.flatten()
                + ";picture-size-values=4000x3000,1600x1200,3264x1836,640x480"
                + ";preview-size-values=1600x1200,1280x720,960x720,720x720"
                + ";focus-mode=continuous-picture;focus-mode-values=auto,continuous-picture"
                + ";max-num-focus-areas=1;max-num-metering-areas=1"
                + ";flash-mode=off;flash-mode-values=off,on,auto"
                + ";zoom-supported=true;max-zoom=3;zoom=0;zoom-ratios=100,150,200,300");
        camera.setParameters(parameters);
        camera.release();
    }

    private static void idle() {
        // Advances the main looper's clock by 600 ms and runs every post that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times with a real 20 ms sleep, about five seconds, so work on other
        // threads can progress. The main looper is idled each round to deliver what that work
        // posts. The final assert fails the test if the condition never became true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the Camera the app has open, read by reflection: first CameraManager's private proxy
     * field, then that object's camera field. Null means no proxy is set yet.
     */
    static Camera openCamera() throws Exception {
        Field proxy = CameraManager.class.getDeclaredField("proxy");
        proxy.setAccessible(true);
        Object cameraProxy = proxy.get(CameraManager.getInstance());
        if (cameraProxy == null) {
            return null;
        }
        Field camera = cameraProxy.getClass().getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(cameraProxy);
    }

    /** Opens the screen and waits for the camera to open and hand over its first frame. */
    private CameraActivity open() throws Exception {
        // setup() takes the activity through create, start and resume. The camera state is then
        // polled rather than assumed.
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        waitFor(() -> CameraOpenState.isOpened());
        firstFrame();
        return controller.get();
    }

    private static void firstFrame() throws Exception {
        // Waits until the app's camera exists and its shadow reports a running preview. Only then
        // can a 16-byte buffer be delivered through the preview callback as the first frame. The
        // idle afterwards runs whatever that frame posts.
        waitFor(() -> {
            try {
                Camera camera = openCamera();
                return camera != null && shadowOf(camera).isPreviewing();
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so reflection failures are
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
        shadowOf(openCamera()).invokePreviewCallback(new byte[16]);
        idle();
    }

    /**
     * Idling first lets earlier posts settle. performClick returns true only when a click listener
     * ran, so the assert catches a view that has none. Idling afterwards runs what the click
     * posted.
     */
    private static void click(CameraActivity activity, int id) {
        idle();
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    private static String text(CameraActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOpensTheCameraWhichPreviewsAtTheCropsSizes() throws Exception {
        // Only a back camera is registered, so the default crop applies. HomeActivity only records
        // the start request, which is why the test then builds CameraActivity itself.
        addCameras(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tools_camera).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // At the default crop the 4000x3000 picture size is chosen. The preview only has to match
        // 4:3 within 0.01, whatever its exact size.
        open();
        Camera.Parameters parameters = openCamera().getParameters();
        assertEquals(4000, parameters.getPictureSize().width);
        assertEquals(3000, parameters.getPictureSize().height);
        assertEquals(4f / 3, (float) parameters.getPreviewSize().width / parameters.getPreviewSize().height, 0.01f);
        assertEquals(90, shadowOf(openCamera()).getDisplayOrientation());
    }

    @Test
    public void shutterSavesThePictureHandsItToTheWatermarkAndOpensTheEditorThenPreviewsAgain() throws Exception {
        addCameras(false);
        CameraActivity activity = open();
        // HDR is switched on from the more panel, so the request to the watermark service must
        // carry hdr_process=true.
        click(activity, R.id.more_button);
        click(activity, R.id.hdr_button);
        click(activity, R.id.shutter_button);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // The saved file must be non-empty. The same path must reach the editor as EXTRA_PATH and
        // the service as filePath.
        String path = editor.getStringExtra(EditActivity.EXTRA_PATH);
        assertTrue(new File(path).length() > 0);
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("com.fennomex.camera.lite.services.WaterMarkService", service.getComponent().getClassName());
        assertEquals(path, service.getStringExtra("filePath"));
        assertTrue(service.getBooleanExtra("hdr_process", false));

        // A second shutter press reaching the editor again shows that the preview restarted after
        // the first picture.
        idle();
        activity.findViewById(R.id.shutter_button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void withoutACameraTheOpenFailsAndTheShutterDoesNothing() throws Exception {
        // No camera is registered here. Setting the flag true first means seeing it false proves
        // the failed open cleared it.
        CameraOpenState.setOpened(true);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        waitFor(() -> !CameraOpenState.isOpened());
        // click still asserts that a listener exists; the assert below shows that the listener
        // started nothing.
        click(activity, R.id.shutter_button);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The preview sizes expected below are for this 540x960 dp screen.
     */
    @Test
    @Config(qualifiers = "w540dp-h960dp")
    public void flashAndCropCycleAndTheCameraTakesTheCropsSizes() throws Exception {
        addCameras(false);
        CameraActivity activity = open();
        // Flash starts off, so three clicks give on, auto and off, and each mode is pushed into
        // the camera's parameters.
        String[] flashes = {"on", "auto", "off"};
        for (String flash : flashes) {
            click(activity, R.id.flash_button);
            assertEquals(flash, openCamera().getParameters().getFlashMode());
        }
        assertEquals("Flash off", text(activity, R.id.flash_button));

        // The crop starts at 4:3 and cycles through 1:1, 16:9 and 4:3. For 16:9 the 3264x1836
        // picture and 1280x720 preview are expected. The square crop keeps the 4000x3000 picture
        // and the 960x720 preview, the same as 4:3, rather than the 720x720 preview.
        String[] labels = {"1:1", "16:9", "4:3"};
        int[][] pictures = {{4000, 3000}, {3264, 1836}, {4000, 3000}};
        int[][] previews = {{960, 720}, {1280, 720}, {960, 720}};
        for (int i = 0; i < labels.length; i++) {
            click(activity, R.id.aspect_button);
            assertEquals(labels[i], text(activity, R.id.aspect_button));
            Camera.Parameters parameters = openCamera().getParameters();
            assertEquals(pictures[i][0], parameters.getPictureSize().width);
            assertEquals(pictures[i][1], parameters.getPictureSize().height);
            assertEquals(previews[i][0], parameters.getPreviewSize().width);
            assertEquals(previews[i][1], parameters.getPreviewSize().height);
        }
        // A crop set before the preview's ratio is known leaves the whole canvas.
        new CameraRenderer(activity, null).setCropType(CropType.CROP_TYPE_1_1);
    }

    @Test
    public void timerCyclesCountsDownThenShootsAndATapStopsIt() throws Exception {
        addCameras(false);
        CameraActivity activity = open();
        // The timer starts off, so four clicks give 3s, 10s, off and then 3s again for the rest of
        // the test.
        String[] timers = {"Timer 3s", "Timer 10s", "Timer off", "Timer 3s"};
        for (String timer : timers) {
            click(activity, R.id.timer_button);
            assertEquals(timer, text(activity, R.id.timer_button));
        }
        // With a 3 s timer the shutter starts a visible countdown showing 3 instead of shooting.
        activity.findViewById(R.id.shutter_button).performClick();
        assertEquals(View.VISIBLE, activity.countDown.getVisibility());
        assertEquals("3", text(activity, R.id.remaining_seconds));
        // Restarting the countdown with 3 seconds and then advancing 1000 ms of looper time moves
        // the display from 3 to 2.
        activity.countDown.start(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2", text(activity, R.id.remaining_seconds));
        // A tap on the countdown hides it and cancels the shot: after the remaining 3 s no
        // activity has started.
        activity.countDown.performClick();
        assertEquals(View.INVISIBLE, activity.countDown.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.shutter_button).performClick();
        // 3100 ms covers the whole 3 s count, after which counting has ended and the shot leads to
        // the editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(activity.countDown.isCounting());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /**
     * Fakes a one-finger gesture: a down, one move at the midpoint and an up, 20 ms apart under
     * the same down time, then idles. Equal start and end points make it a tap.
     */
    private static void swipe(View target, float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    @Test
    public void switchCameraOnlyWithTwoCamerasByButtonOrVerticalFling() throws Exception {
        // With two cameras the activity opens id 0 and the button opens id 1. An upward 300 px
        // swipe on the preview then opens id 0 again.
        addCameras(true);
        CameraActivity activity = open();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        click(activity, R.id.switch_camera_button);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        swipe(activity.cameraView, 200, 500, 200, 200);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // The activity is torn down and the camera infos are cleared before a single back camera
        // is registered.
        controller.pause().stop().destroy();
        ShadowCamera.clearCameraInfo();

        addCameras(false);
        activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.switch_camera_button).getVisibility());
        Camera camera = openCamera();
        swipe(activity.cameraView, 200, 500, 200, 200);
        // With one camera the switch button is gone, and the swipe leaves the very same Camera
        // object open.
        assertTrue(camera == openCamera());
    }

    /**
     * Builds a MotionEvent with one pointer per x,y pair, with ids counting up from 0. The
     * trailing arguments are meta state 0, button state 0 and precision 1 on both axes. Device,
     * edge flags, source and flags are all 0.
     */
    private static MotionEvent pointers(long down, long time, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsAndATapFocusesThereUnlessTouchIsOff() throws Exception {
        addCameras(false);
        CameraActivity activity = open();
        View view = activity.cameraView;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(pointers(t, t, MotionEvent.ACTION_DOWN, 150, 400));
        // The second finger goes down as pointer index 1, which is encoded into the action through
        // ACTION_POINTER_INDEX_SHIFT.
        view.dispatchTouchEvent(pointers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 400, 170, 420));
        // Each move spreads both fingers 20 px further on each axis, so the gap per axis is
        // 20+40i. That is about 28 px apart at the start, 255 px at i=4 and 368 px at i=6.
        for (int i = 1; i <= 6; i++) {
            idle();
            view.dispatchTouchEvent(pointers(t, t + 10 + 30 * i, MotionEvent.ACTION_MOVE, 150 - 20 * i, 400 - 20 * i, 170 + 20 * i, 420 + 20 * i));
            if (i == 4) {
                // The spread so far is one step of zoom, not all of it.
                idle();
                assertEquals(1, openCamera().getParameters().getZoom());
            }
        }
        view.dispatchTouchEvent(pointers(t, t + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 280, 290, 540));
        view.dispatchTouchEvent(pointers(t, t + 310, MotionEvent.ACTION_UP, 30, 280));
        idle();
        // Once both fingers have lifted, the zoom stays above 0, out of a maximum of 3.
        assertTrue(openCamera().getParameters().getZoom() > 0);

        // A tap at (100,200) switches to auto focus with one focus area. It shows the ring
        // focusing, centred at x=100, and requests autofocus.
        view.dispatchTouchEvent(MotionEvent.obtain(t + 1000, t + 1000, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 1000, t + 1050, MotionEvent.ACTION_UP, 100, 200, 0));
        idle();
        Camera.Parameters parameters = openCamera().getParameters();
        assertEquals("auto", parameters.getFocusMode());
        assertEquals(1, parameters.getFocusAreas().size());
        FocusRingView ring = activity.findViewById(R.id.focus_ring);
        assertEquals(FocusRingView.STATE_FOCUSING, ring.getState());
        assertEquals(100, ring.getCenterX(), 0);
        assertTrue(shadowOf(openCamera()).hasRequestedAutoFocus());
        // A successful focus callback shows success. 3 s later the ring is idle and
        // continuous-picture focus is restored.
        shadowOf(openCamera()).invokeAutoFocusCallback(true, openCamera());
        idle();
        assertEquals(FocusRingView.STATE_SUCCESS, ring.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(FocusRingView.STATE_IDLE, ring.getState());
        assertEquals("continuous-picture", openCamera().getParameters().getFocusMode());

        // Turning touch off from the more panel makes the same tap leave the ring idle.
        click(activity, R.id.more_button);
        click(activity, R.id.touch_button);
        view.dispatchTouchEvent(MotionEvent.obtain(t + 9000, t + 9000, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 9000, t + 9050, MotionEvent.ACTION_UP, 100, 200, 0));
        idle();
        assertEquals(FocusRingView.STATE_IDLE, ring.getState());
    }

    @Test
    public void sidewaysSwipeStepsTheFilterAndShowsItsNameAndTheStripsTogglesFollowTheMenu() throws Exception {
        addCameras(false);
        CameraActivity activity = open();
        // Swipes here go to the window's decor view rather than the camera view.
        View window = activity.getWindow().getDecorView();
        // A leftward 200 px swipe steps to the next filter, Vivid. Its name shows and hides again
        // 3 s later, and a rightward swipe steps back to Original.
        swipe(window, 250, 300, 50, 300);
        assertEquals("Vivid", activity.filterList.getSelectedFilterType().name);
        TextView name = activity.findViewById(R.id.selected_filter_group);
        assertEquals("Vivid", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, name.getVisibility());
        swipe(window, 50, 300, 250, 300);
        assertEquals("Original", activity.filterList.getSelectedFilterType().name);

        click(activity, R.id.filter_button);
        assertEquals(View.VISIBLE, activity.filterList.getVisibility());
        // Right after the strip opens, the save control is disabled.
        assertFalse(activity.filterList.findViewById(R.id.edit_control_save).isEnabled());
        // The blur button sets the menu's blur flag and puts the strip's mianBlurBtn in state 1.
        // The vignette button in the more panel does the same for mainAnjiaoBtn.
        click(activity, R.id.blur_btn);
        assertTrue(activity.menu.isBlurEnabled());
        assertEquals(1, activity.filterList.mianBlurBtn.getState());
        click(activity, R.id.more_button);
        click(activity, R.id.vignette_button);
        assertEquals(1, activity.filterList.mainAnjiaoBtn.getState());
        click(activity, R.id.edit_main_store);
        assertEquals(CameraActivity.STORE_ACTIVITY, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuMoreBeautyPosterSettingsAndHome() throws Exception {
        addCameras(false);
        CameraActivity activity = open();
        // While the more panel is open the home button is hidden and unclickable. Back closes the
        // panel first and shows the button again.
        click(activity, R.id.more_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_panel).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.home_button).getVisibility());
        assertFalse(activity.findViewById(R.id.home_button).isClickable());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.more_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_button).getVisibility());

        click(activity, R.id.beauty_button);
        assertEquals(View.VISIBLE, activity.makeupOverlay.getVisibility());
        assertEquals(View.VISIBLE, activity.makeupGuide.getVisibility());
        // Beauty sets img_top to 50 dp times 4/3, in pixels. At density 1.0 that is (int) 66.67 =
        // 66 px.
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (50 * 4f / 3 * density), activity.findViewById(R.id.img_top).getLayoutParams().height);

        click(activity, R.id.poster_list_button);
        assertEquals(View.VISIBLE, activity.posterScroll.getVisibility());
        click(activity, R.id.more_button);
        click(activity, R.id.setting_button);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // closeMore is called directly so the home button is visible and clickable again. Its
        // click then finishes the activity.
        activity.menu.closeMore();
        click(activity, R.id.home_button);
        assertTrue(activity.isFinishing());
    }

    /**
     * Native graphics mode makes the PIP view's drawing produce real pixels that can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void guideShowsUntilTheFirstPictureAndThePictureInPictureIsMasked() throws Exception {
        addCameras(false);
        // With the guide flag on, the guide shows. A swipe with equal start and end points, that
        // is a tap, dismisses it.
        EffectSettings.getInstance().setShowSwipeGuide(true);
        CameraActivity activity = open();
        View guide = activity.findViewById(R.id.camera_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        swipe(guide, 100, 100, 100, 100);
        assertEquals(View.GONE, guide.getVisibility());

        // A 10x10 mask with a red left half and a transparent right half is saved as a PNG for the
        // PipBean.
        Bitmap mask = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        new Canvas(mask).drawRect(0, 0, 5, 10, paint(Color.RED));
        File maskFile = File.createTempFile("mask", ".png");
        try (FileOutputStream out = new FileOutputStream(maskFile)) {
            mask.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CameraPIPMaskView pip = activity.findViewById(R.id.pip_mask_view);
        pip.setFilter(new FilterEffect());
        pip.setPIPBean(new PipBean(maskFile.getPath(), null));
        Bitmap source = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        // Drawn at 100x100, the mask's red half is expected at (20,50), and the blue source is
        // expected at (80,50), where the mask is transparent.
        pip.setSourceBitmap(source, true);
        pip.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pip.layout(0, 0, 100, 100);
        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        pip.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(20, 50));
        assertEquals(Color.BLUE, shown.getPixel(80, 50));

        // Once a picture has been taken, a freshly opened activity no longer shows the guide.
        click(activity, R.id.shutter_button);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        controller.pause().stop().destroy();
        open();
        assertEquals(View.GONE, controller.get().findViewById(R.id.camera_guide).getVisibility());
    }

    /**
     * Returns null when no row at that position is laid out.
     */
    private static RecyclerView.ViewHolder posterRow(CameraActivity activity, int position) {
        RecyclerView list = activity.posterScroll.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void posterStripShowsTheTemplatesATapChoosesOneForThePicturesCloseDropsItAndBackHidesIt() throws Exception {
        // Port 0 lets the server take any free port, and pointing UserInfo's host at it serves the
        // strip's templates. The finally block stops the server even when an assert fails.
        LocalServer server = LocalServer.start(0);
        UserInfo.setServerHost(server.getBaseUrl());
        try {
            addCameras(false);
            CameraActivity activity = open();
            PosterScrollView strip = activity.posterScroll;
            click(activity, R.id.poster_list_button);
            // There are four templates. Each row's preview image is waited for, because it arrives
            // after the list itself shows.
            assertEquals(4, ((RecyclerView) strip.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            for (int i = 0; i < 4; i++) {
                ImageView preview = posterRow(activity, i).itemView.findViewById(R.id.imageview);
                waitFor(() -> preview.getDrawable() != null);
            }

            // Tapping the third row selects poster id 2 and marks only that row's selection view.
            posterRow(activity, 2).itemView.findViewById(R.id.imageview).performClick();
            idle();
            assertEquals(2, strip.getSelectedPosterType().id);
            assertTrue(posterRow(activity, 2).itemView.findViewById(R.id.selection).isSelected());
            assertFalse(posterRow(activity, 1).itemView.findViewById(R.id.selection).isSelected());
            // Saving hides the strip, and the chosen id then reaches the editor as
            // EXTRA_POSTER_ID.
            click(activity, R.id.poster_edit_save);
            assertEquals(View.GONE, strip.getVisibility());
            click(activity, R.id.shutter_button);
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra(EditActivity.EXTRA_POSTER_ID, 0));

            click(activity, R.id.poster_list_button);
            // Close drops the choice back to the empty poster and hides the strip. Pressing back
            // while the strip is open also hides it, without finishing the activity.
            click(activity, R.id.poster_edit_close);
            assertTrue(strip.getSelectedPosterType().isEmptyPoster());
            assertEquals(View.GONE, strip.getVisibility());
            click(activity, R.id.poster_list_button);
            activity.onBackPressed();
            idle();
            assertEquals(View.GONE, strip.getVisibility());
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void swipesStepTheChosenPosterWrappingPastTheEmptyOne() throws Exception {
        addCameras(false);
        CameraActivity activity = open();
        click(activity, R.id.poster_list_button);
        posterRow(activity, 1).itemView.findViewById(R.id.imageview).performClick();
        View window = activity.getWindow().getDecorView();
        // With poster 1 chosen, leftward swipes step to 2, then 3, then wrap to 1, skipping the
        // empty poster. A rightward swipe steps back from 1 to 3. The filter stays Original, so
        // the swipes changed only the poster.
        for (int id : new int[]{2, 3, 1}) {
            swipe(window, 250, 150, 50, 150);
            assertEquals(id, activity.posterScroll.getSelectedPosterType().id);
        }
        swipe(window, 50, 150, 250, 150);
        assertEquals(3, activity.posterScroll.getSelectedPosterType().id);
        assertEquals("Original", activity.filterList.getSelectedFilterType().name);
    }

    /**
     * Fill paint of one colour, used for the mask rectangle.
     */
    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }
}
