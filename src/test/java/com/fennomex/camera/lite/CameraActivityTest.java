package com.fennomex.camera.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennomex.camera.lite.camera.state.CameraOpenState;
import com.fennomex.camera.lite.edit.main.EditActivity;
import com.fennomex.camera.lite.model.camera.CameraManager;
import com.fennomex.camera.lite.utils.ClickUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private ActivityController<CameraActivity> controller;

    @Before
    public void forgetLastClick() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        CameraOpenState.setOpened(false);
    }

    /** A back camera (and a front one when asked) whose parameters a phone would report. */
    private static void addCameras(boolean front) {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        if (front) {
            addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        parameters.unflatten(parameters.flatten()
                + ";picture-size-values=4000x3000,1600x1200,1920x1080,640x480"
                + ";preview-size-values=1440x1080,1920x1080,640x480"
                + ";focus-mode=continuous-picture;focus-mode-values=auto,continuous-picture"
                + ";max-num-focus-areas=1;max-num-metering-areas=1"
                + ";flash-mode=off;flash-mode-values=off,on,auto"
                + ";zoom-supported=true;max-zoom=3;zoom=0;zoom-ratios=100,150,200,300");
        camera.setParameters(parameters);
        camera.release();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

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
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        waitFor(() -> CameraOpenState.isOpened());
        firstFrame();
        return controller.get();
    }

    private static void firstFrame() throws Exception {
        waitFor(() -> {
            try {
                Camera camera = openCamera();
                return camera != null && shadowOf(camera).isPreviewing();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        shadowOf(openCamera()).invokePreviewCallback(new byte[16]);
        idle();
    }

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
        addCameras(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_camera).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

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
        click(activity, R.id.more_button);
        click(activity, R.id.hdr_button);
        click(activity, R.id.shutter_button);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        String path = editor.getStringExtra(EditActivity.EXTRA_PATH);
        assertTrue(new File(path).length() > 0);
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("com.fennomex.camera.lite.services.WaterMarkService", service.getComponent().getClassName());
        assertEquals(path, service.getStringExtra("filePath"));
        assertTrue(service.getBooleanExtra("hdr_process", false));

        idle();
        activity.findViewById(R.id.shutter_button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void withoutACameraTheOpenFailsAndTheShutterDoesNothing() throws Exception {
        CameraOpenState.setOpened(true);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        waitFor(() -> !CameraOpenState.isOpened());
        click(activity, R.id.shutter_button);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void flashAndCropCycleAndTheCameraTakesTheCropsSizes() throws Exception {
        addCameras(false);
        CameraActivity activity = open();
        String[] flashes = {"on", "auto", "off"};
        for (String flash : flashes) {
            click(activity, R.id.flash_button);
            assertEquals(flash, openCamera().getParameters().getFlashMode());
        }
        assertEquals("Flash off", text(activity, R.id.flash_button));

        String[] labels = {"1:1", "16:9", "4:3"};
        int[][] pictures = {{4000, 3000}, {1920, 1080}, {4000, 3000}};
        for (int i = 0; i < labels.length; i++) {
            click(activity, R.id.aspect_button);
            assertEquals(labels[i], text(activity, R.id.aspect_button));
            Camera.Parameters parameters = openCamera().getParameters();
            assertEquals(pictures[i][0], parameters.getPictureSize().width);
            assertEquals(pictures[i][1], parameters.getPictureSize().height);
            assertEquals((float) pictures[i][0] / pictures[i][1],
                    (float) parameters.getPreviewSize().width / parameters.getPreviewSize().height, 0.01f);
        }
    }

    @Test
    public void timerCyclesCountsDownThenShootsAndATapStopsIt() throws Exception {
        addCameras(false);
        CameraActivity activity = open();
        String[] timers = {"Timer 3s", "Timer 10s", "Timer off", "Timer 3s"};
        for (String timer : timers) {
            click(activity, R.id.timer_button);
            assertEquals(timer, text(activity, R.id.timer_button));
        }
        activity.findViewById(R.id.shutter_button).performClick();
        assertEquals(View.VISIBLE, activity.countDown.getVisibility());
        assertEquals("3", text(activity, R.id.remaining_seconds));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2", text(activity, R.id.remaining_seconds));
        activity.countDown.performClick();
        assertEquals(View.INVISIBLE, activity.countDown.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.shutter_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(activity.countDown.isCounting());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    private static void swipe(View target, float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    @Test
    public void switchCameraOnlyWithTwoCamerasByButtonOrVerticalFling() throws Exception {
        addCameras(true);
        CameraActivity activity = open();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        click(activity, R.id.switch_camera_button);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        swipe(activity.cameraView, 200, 500, 200, 200);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        controller.pause().stop().destroy();
        ShadowCamera.clearCameraInfo();

        addCameras(false);
        activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.switch_camera_button).getVisibility());
        Camera camera = openCamera();
        swipe(activity.cameraView, 200, 500, 200, 200);
        assertTrue(camera == openCamera());
    }
}
