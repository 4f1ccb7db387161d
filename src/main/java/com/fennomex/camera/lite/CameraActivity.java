/*
 * Activity that wires the views inside the face-swap camera fragment to each other and to itself,
 * as listener for the menu bar, filter strip, renderer, countdown and poster strip. Each menu
 * change lands here and is pushed to the camera view, the fragment or the overlays.
 * onEffectChanged rereads every effect switch from the menu, so it can run after any single
 * change. Which strip a sideways swipe steps is kept in the renderer by setLastListClicked. Back
 * presses pass through the menu and the poster strip before the screen closes.
 */
package com.fennomex.camera.lite;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.apus.camera.view.FaceSwapCameraFragment;
import com.fennomex.camera.lite.edit.listener.EditLevel2Listener;
import com.fennomex.camera.lite.listener.FilterManager;
import com.fennomex.camera.lite.model.GestureHandler;
import com.fennomex.camera.lite.model.crop.CropType;
import com.fennomex.camera.lite.model.filter.helper.Filter;
import com.fennomex.camera.lite.poster.model.EmptyPosterModel;
import com.fennomex.camera.lite.poster.model.PosterModel;
import com.fennomex.camera.lite.poster.view.PosterScrollView;
import com.fennomex.camera.lite.utils.CameraGeometry;
import com.fennomex.camera.lite.utils.EffectSettings;
import com.fennomex.camera.lite.utils.ImageFileUtils;
import com.fennomex.camera.lite.views.FilterListView;
import com.fennomex.camera.lite.views.SquareImageView;
import com.fennomex.camera.lite.views.cameracontrols.MenuControlView;
import com.fennomex.camera.lite.views.cameracontrols.MultiToggleViewGroup;
import com.fennomex.camera.lite.views.camerapreview.CameraFaceSwapView;
import com.fennomex.camera.lite.views.camerapreview.CameraGuideView;
import com.fennomex.camera.lite.views.camerapreview.CountDownView;
import com.fennomex.camera.lite.views.camerapreview.FilterRenderer;
import com.fennomex.camera.lite.views.camerapreview.MakeupGuideView;
import com.fennomex.camera.lite.views.camerapreview.MakeupOverlayView;

import java.util.List;

/**
 * The camera screen: holds the face-swap camera fragment and joins its views. The menu bar acts on
 * the camera view and the fragment, the shutter takes a picture now or after the timer, a sideways
 * swipe steps the filter strip (or the poster strip once a poster was chosen), beauty shows the
 * makeup overlays, and the guide shows until the first picture. The poster strip's close drops the
 * chosen poster and its save keeps it for the pictures; the album thumbnail shows the newest photo
 * and opens the photo viewer.
 */
public class CameraActivity extends AppCompatActivity implements MenuControlView.Listener,
        FilterListView.MainListener, FilterManager.FilterChangeListener, FilterRenderer.Listener,
        CountDownView.Listener, PosterScrollView.PosterSelectListener, EditLevel2Listener,
        PosterScrollView.ListenerCameraState {
    /**
     * Started by class name rather than by class reference; if no activity exists under that name,
     * startActivity throws ActivityNotFoundException.
     */
    static final String STORE_ACTIVITY = "com.fennomex.camera.lite.store.activity.SolidStoreActivity";

    FaceSwapCameraFragment fragment;
    CameraFaceSwapView cameraView;
    MenuControlView menu;
    FilterRenderer filterRenderer;
    FilterListView filterList;
    CountDownView countDown;
    PosterScrollView posterScroll;
    MakeupOverlayView makeupOverlay;
    MakeupGuideView makeupGuide;
    SquareImageView album;
    /**
     * Sees every touch on the screen through dispatchTouchEvent and turns sideways swipes into
     * steps on the renderer.
     */
    private GestureHandler swipes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // requireView throws if the fragment has no view yet, so this order relies on
        // setContentView having inflated the fragment from the layout.
        fragment = (FaceSwapCameraFragment) getSupportFragmentManager().findFragmentById(R.id.camera_fragment);
        cameraView = fragment.getCameraView();
        View root = fragment.requireView();
        menu = root.findViewById(R.id.menu_control);
        filterRenderer = root.findViewById(R.id.filter_renderer);
        filterList = root.findViewById(R.id.filter_list);
        countDown = root.findViewById(R.id.count_down);
        posterScroll = root.findViewById(R.id.poster_scroll);
        makeupOverlay = root.findViewById(R.id.makeup_overlay);
        makeupGuide = root.findViewById(R.id.makeup_guide);
        CameraGuideView guide = root.findViewById(R.id.camera_guide);

        menu.setListener(this);
        menu.setCanSwitchCamera(CameraGeometry.canSwitchCamera(new Camera.CameraInfo()));
        cameraView.setZoomEnabled(true);
        // The camera view and the makeup overlay both start from the menu's crop so their framing
        // agrees; onCropTypeChanged keeps them in step later.
        cameraView.setCropType(menu.getCropType());
        makeupOverlay.setCropType(menu.getCropType());
        // Applies the menu's stored effect switches once at start, by the same path every later
        // toggle takes.
        onEffectChanged();

        filterList.setFilterType(0);
        filterList.loadFilters();
        filterList.setListener(this);
        filterList.setMainControlLayout(this);
        posterScroll.setData(this);
        posterScroll.setEditViewLevel2Listener(this);
        posterScroll.setCameraStateListener(this);
        album = root.findViewById(R.id.album_button);
        album.setOnClickListener(v -> startActivity(new Intent(this, PhotoViewerActivity.class)));
        // The renderer is given the filter strip as its filter manager, and the poster strip, the
        // two lists a swipe can step.
        filterRenderer.setFilterManager(filterList);
        filterRenderer.setPosterScroll(posterScroll);
        filterRenderer.setListener(this);
        filterRenderer.setVisibility(View.VISIBLE);
        swipes = new GestureHandler(this, filterRenderer, null, null, null, null);

        countDown.setListener(this);
        countDown.setOnClickListener(v -> countDown.stop());
        // Guide mode is read only here, so a change made in settings shows the next time this
        // screen is created.
        guide.setVisibility(EffectSettings.getInstance().isGuideMode() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.shutter_button).setOnClickListener(v -> onShutter());
        // The filter and poster strips never show together: this button toggles the filter strip
        // and always hides the poster strip, and onPosterListClicked does the reverse.
        root.findViewById(R.id.filter_button).setOnClickListener(v -> {
            filterList.setVisibility(filterList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            posterScroll.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the photo list on every resume so a picture taken or removed elsewhere shows;
        // with no photos, the thumbnail keeps what it showed before.
        List<String> photos = ImageFileUtils.getPhotoPaths(this);
        if (!photos.isEmpty()) {
            album.setImage(photos.get(0));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture handler's result is ignored and the event always continues to the views, so
        // a swipe also reaches whatever is under the finger.
        swipes.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /** Takes the picture now, or starts the timer's countdown; nothing while one runs. */
    void onShutter() {
        // A second shutter press during the countdown is ignored rather than restarting it.
        if (countDown.isCounting()) {
            return;
        }
        // With a 3 second timer, the countdown runs 3 seconds and onCountDownFinished then takes
        // the picture; with 0, the picture is taken at once.
        if (menu.getTimerSeconds() > 0) {
            countDown.start(menu.getTimerSeconds(), true);
        } else {
            cameraView.takePicture();
        }
    }

    @Override
    public void onCountDownFinished() {
        cameraView.takePicture();
    }

    @Override
    public void onCropTypeChanged(CropType type) {
        cameraView.setCropType(type);
        makeupOverlay.setCropType(type);
        // The camera is reopened only after both views hold the new crop.
        cameraView.reopenCamera();
    }

    @Override
    public void onFlashModeChanged(int mode) {
        cameraView.setFlashMode(mode);
    }

    @Override
    public void onSwitchCamera() {
        fragment.onClickSwitchCamera();
    }

    @Override
    public void onEffectChanged() {
        cameraView.setTouchFocusEnabled(menu.isTouchFocusEnabled());
        fragment.setHdrEnabled(menu.isHdrEnabled());
        int beauty = menu.isBeautyEnabled() ? View.VISIBLE : View.GONE;
        makeupOverlay.setVisibility(beauty);
        makeupGuide.setVisibility(beauty);
        showToggle(filterList.mianBlurBtn, menu.isBlurEnabled());
        showToggle(filterList.mainAnjiaoBtn, menu.isVignetteEnabled());
    }

    /**
     * State 1 at full opacity marks a switch on; state 0 at 30% opacity marks it off.
     */
    private static void showToggle(MultiToggleViewGroup toggle, boolean on) {
        toggle.setState(on ? 1 : 0, false);
        toggle.setAlpha(on ? 1f : 0.3f);
    }

    @Override
    public void onPosterListClicked() {
        filterList.setVisibility(View.GONE);
        posterScroll.setVisibility(posterScroll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStoreClicked() {
        startActivity(new Intent().setClassName(this, STORE_ACTIVITY).putExtra("EXTRA_FROM", "camera"));
    }

    @Override
    public void onBlurClicked(MultiToggleViewGroup toggle) {
        // Flips the menu's switch, then onEffectChanged redraws the toggle from it, so the menu
        // stays the one place that holds this state.
        menu.setBlurEnabled(!menu.isBlurEnabled());
        onEffectChanged();
    }

    @Override
    public void onAnjiaoClicked(MultiToggleViewGroup toggle) {
        menu.setVignetteEnabled(!menu.isVignetteEnabled());
        onEffectChanged();
    }

    /** A filter chosen on the strip makes swipes step filters again. */
    @Override
    public void onFilterChanged(Filter filter) {
        filterRenderer.setLastListClicked(0);
    }

    /** A chosen poster makes swipes step posters; the empty poster gives them back to the filters. */
    @Override
    public void onPosterSelected(PosterModel poster) {
        filterRenderer.setLastListClicked(poster.isEmptyPoster() ? 0 : 1);
    }

    @Override
    public void onClose() {
        // Selecting the empty poster before hiding passes through onPosterSelected, which hands
        // swipes back to the filters.
        posterScroll.selectedPoster = EmptyPosterModel.getInstance();
        onPosterSelected(posterScroll.selectedPoster);
        posterScroll.hideWithAnimation(null);
    }

    @Override
    public void onSave() {
        // Only hides the strip; the chosen poster stays selected and swipes keep stepping posters.
        posterScroll.hideWithAnimation(null);
    }

    /** Back, or a tap on the empty poster, hides the poster strip while it shows. */
    @Override
    public boolean consumeBackPress() {
        return posterScroll.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onFilterChanged() {
    }

    @Override
    public void onFilterReset() {
    }

    @Override
    public void onBackPressed() {
        // A back press goes first to the menu's closeMore, which ends the press when it returns
        // true. It then goes to a visible poster strip, and only after that to the default
        // handling, which finishes the screen.
        if (menu.closeMore()) {
            return;
        }
        if (consumeBackPress()) {
            posterScroll.handleBackPressed();
            return;
        }
        super.onBackPressed();
    }
}
