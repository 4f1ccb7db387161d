/*
 * Keeps one working bitmap, photo, and lets one tool at a time work on a copy. openTool sets base
 * and preview to the bitmap it is given, hides every panel and shows the tool's own. The panel's
 * callbacks then redraw preview from base. onSave folds the open tool's result into photo
 * according to the tool; onClose drops it. Both end in closePanel, which puts photo back on screen
 * and shows the tool bar. Saving runs in the background. When its progress dialog is dismissed,
 * the screen either returns the saved path or, with a mission, shows the tag panel, whose post
 * button hands the file and tags to the upload screen. The cut-out tool round-trips through
 * CutEditActivity via a PNG in the cache folder, and what comes back replaces photo.
 */
package com.fennomex.camera.lite.edit.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.util.Consumer;

import bolts.Task;

import com.fennomex.camera.base.BaseActivity;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.cutout.CutEditActivity;
import com.fennomex.camera.lite.data.DataQuery;
import com.fennomex.camera.lite.edit.listener.EditLevel2Listener;
import com.fennomex.camera.lite.gpu.GpuImageLutFilter;
import com.fennomex.camera.lite.gpu.GpuThumbnailImage;
import com.fennomex.camera.lite.graffiti.GraffitiView;
import com.fennomex.camera.lite.listener.FilterManager;
import com.fennomex.camera.lite.mirror.MirrorEditView;
import com.fennomex.camera.lite.mirror.MirrorScrollView;
import com.fennomex.camera.lite.mirror.MirrorStyle;
import com.fennomex.camera.lite.model.AdjustParams;
import com.fennomex.camera.lite.model.crop.CropType;
import com.fennomex.camera.lite.model.data.lut.LutTexture;
import com.fennomex.camera.lite.model.filter.helper.Filter;
import com.fennomex.camera.lite.model.filter.helper.FilterHelper;
import com.fennomex.camera.lite.sticker.StickerView;
import com.fennomex.camera.lite.poster.model.PosterModel;
import com.fennomex.camera.lite.poster.model.PosterText;
import com.fennomex.camera.lite.poster.view.PosterEditView;
import com.fennomex.camera.lite.poster.view.PosterScrollView;
import com.fennomex.camera.lite.square.activity.UploadMomentActivity;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.repository.MissionRepository;
import com.fennomex.camera.lite.store.source.error.StoreErrorCode;
import com.fennomex.camera.lite.store.source.usecase.SolidCase;
import com.fennomex.camera.lite.tags.FlowTagBean;
import com.fennomex.camera.lite.tags.TagListAdapter;
import com.fennomex.camera.lite.tags.TagListResponse;
import com.fennomex.camera.lite.tags.TagRepository;
import com.fennomex.camera.lite.utils.ClickUtils;
import com.fennomex.camera.lite.utils.EffectSettings;
import com.fennomex.camera.lite.utils.ImageFileUtils;
import com.fennomex.camera.lite.utils.MediaScanner;
import com.fennomex.camera.lite.utils.WaterMarkHolder;
import com.fennomex.camera.lite.views.AdjustControlView;
import com.fennomex.camera.lite.views.CropOptionListView;
import com.fennomex.camera.lite.views.EditWaterMarkStyleView;
import com.fennomex.camera.lite.views.FilterListEditView;
import com.fennomex.camera.lite.views.PaintBrushListView;
import com.fennomex.camera.lite.views.PaintMosaicListView;
import com.fennomex.camera.lite.views.PosterItem;
import com.fennomex.camera.lite.views.MissionBriefSymbolView;
import com.fennomex.camera.lite.views.ProgressDialogFragment;
import com.fennomex.camera.lite.views.RotateListView;
import com.fennomex.camera.lite.views.SeekBarView;
import com.fennomex.camera.lite.views.SquareOverlayView;
import com.fennomex.camera.lite.views.TextStickerView;
import com.fennomex.camera.lite.widget.FlowTagLayout;
import com.fennomex.camera.lite.widget.PhotoView;
import com.fennomex.camera.lite.widget.SmartCropGuideDialog;
import com.l.camera.lite.business.tag.TagBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The photo editor: shows one photo and a tool bar. Each tool opens its panel over the photo; the
 * panel's close drops its work and its save applies it to the photo. Save writes the photo to the
 * photo folder; opened for a mission, it then asks for the moment's tags and hands the file and
 * the tags to the moment upload. Opened with a poster (a photo taken with one), it starts in the
 * poster tool on that poster.
 */
public class EditActivity extends BaseActivity implements EditLevel2Listener,
        FilterManager.FilterChangeListener, AdjustControlView.AdjustListener, SeekBarView.Listener,
        CropOptionListView.Listener, RotateListView.Listener, View.OnClickListener,
        PosterScrollView.PosterSelectListener, PosterEditView.Listener, GraffitiView.Listener,
        MirrorScrollView.MirrorSelectListener, EditWaterMarkStyleView.SaveListerner,
        SolidCase.SolidCaseCallback<TagListResponse>, TextWatcher {

    public static final String EXTRA_PATH = "extra_path";
    /** The id of the mission the photo is made for; -1 or absent for none. */
    public static final String EXTRA_MISSION_ID = "mission_id";
    /** The id of the poster the photo was taken with; -1 or absent for none. */
    public static final String EXTRA_POSTER_ID = "poster_id";
    /**
     * Used only when the screen is opened for a mission without a photo.
     */
    static final int REQUEST_PICK_PHOTO = 1;
    static final int REQUEST_UPLOAD = 2;
    static final int TOOL_NONE = 0;
    static final int TOOL_FILTER = 1;
    static final int TOOL_ADJUST = 2;
    static final int TOOL_CROP = 3;
    static final int TOOL_ROTATE = 4;
    static final int TOOL_PAINT = 5;
    static final int TOOL_MOSAIC = 6;
    static final int TOOL_TEXT = 7;
    static final int TOOL_MIRROR = 8;
    static final int TOOL_WATERMARK = 9;
    /** The watermark box takes 15 characters. */
    static final int WATERMARK_TYPE = 1;
    /**
     * Key for EffectSettings.showOnce; the cut-out guide shows only while that call returns true.
     */
    static final String CUT_GUIDE = "cut_guide";
    static final int TOOL_POSTER = 10;
    /**
     * decode halves the sample size until the longer side fits; a 5000-pixel side needs a sample
     * of 4, giving 1250.
     */
    private static final int MAX_SIDE = 2048;
    /**
     * Further tags are ignored once the moment has this many.
     */
    private static final int MAX_TAGS = 5;

    PhotoView photoView;
    SquareOverlayView cropOverlay;
    FilterListEditView filterPanel;
    View adjustPanel;
    SeekBarView adjustSeekBar;
    AdjustControlView adjustControl;
    CropOptionListView cropPanel;
    RotateListView rotatePanel;
    GraffitiView graffitiView;
    PaintBrushListView paintPanel;
    PaintMosaicListView mosaicPanel;
    StickerView stickerView;
    TextStickerView textPanel;
    MirrorEditView mirrorView;
    MirrorScrollView mirrorPanel;
    EditWaterMarkStyleView watermarkPanel;
    PosterScrollView posterPanel;
    PosterEditView posterView;
    PosterItem posterTool;
    View toolBar;
    View tagPanel;
    EditText tagText;
    TagListAdapter tagAdapter;
    FlowTagLayout suggestionLayout;
    com.fennomex.camera.lite.square.views.adapter.TagListAdapter suggestionAdapter;
    private TagRepository tagRepository;

    /** The photo with every saved edit. */
    Bitmap photo;
    /** What the open panel works on, and its result so far. */
    Bitmap base;
    Bitmap preview;
    /**
     * Which panel is open. TOOL_NONE means the tool bar is showing and base and preview are null.
     */
    int tool = TOOL_NONE;
    float[] adjustValues = AdjustRenderer.neutral();
    /**
     * Quarter turns in degrees, always 0, 90, 180 or 270; straighten, the slider's angle, is added
     * to it when drawing.
     */
    int rotation;
    float straighten;
    /**
     * -1 when there is no mission; any value of 0 or more switches on the tag and upload flow
     * after saving.
     */
    long missionId;
    /**
     * Set once a background save succeeds; while it is null, dismissing the progress dialog does
     * nothing.
     */
    String savedPath;
    /** Set by the watermark panel's OK: the saved photo then gets the watermark. */
    boolean watermark;
    private ProgressDialogFragment progress;
    private MediaScanner mediaScanner;

    public static void start(Context context, String path) {
        start(context, path, -1);
    }

    public static void start(Context context, String path, long missionId) {
        start(context, path, missionId, -1);
    }

    public static void start(Context context, String path, long missionId, int posterId) {
        Intent intent = new Intent(context, EditActivity.class)
                .putExtra(EXTRA_PATH, path)
                .putExtra(EXTRA_MISSION_ID, missionId)
                .putExtra(EXTRA_POSTER_ID, posterId);
        // Starting an activity from a non-activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        missionId = getIntent().getLongExtra(EXTRA_MISSION_ID, -1);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // A mission may open the editor with no path; the pick result is handled in
        // onActivityResult.
        if (path == null && missionId >= 0) {
            // Opened for a mission without a photo: the user picks one, which opens here anew.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PHOTO);
            return;
        }
        photo = decode(this, path);
        if (photo == null) {
            Toast.makeText(this, R.string.edit_open_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Created only after the photo loads; onDestroy checks for null because the earlier
        // returns skip this line.
        mediaScanner = new MediaScanner(this, null);
        photoView = findViewById(R.id.edit_photo);
        cropOverlay = findViewById(R.id.edit_crop_overlay);
        filterPanel = findViewById(R.id.edit_filter_panel);
        adjustPanel = findViewById(R.id.edit_adjust_panel);
        adjustSeekBar = findViewById(R.id.edit_adjust_seekbar);
        adjustControl = findViewById(R.id.edit_adjust_control);
        cropPanel = findViewById(R.id.edit_crop_panel);
        rotatePanel = findViewById(R.id.edit_rotate_panel);
        graffitiView = findViewById(R.id.edit_graffiti);
        paintPanel = findViewById(R.id.edit_paint_panel);
        mosaicPanel = findViewById(R.id.edit_mosaic_panel);
        stickerView = findViewById(R.id.edit_sticker);
        textPanel = findViewById(R.id.edit_text_panel);
        mirrorView = findViewById(R.id.edit_mirror_view);
        mirrorPanel = findViewById(R.id.edit_mirror_panel);
        watermarkPanel = findViewById(R.id.edit_watermark_panel);
        toolBar = findViewById(R.id.edit_tool_bar);

        photoView.setBitmap(photo);
        cropOverlay.setImageView(photoView);
        filterPanel.setFilterType(1);
        filterPanel.setListener(this);
        filterPanel.setEditViewLevel2Listener(this);
        adjustControl.setAdjustListener(this);
        adjustControl.setEditViewLevel2Listener(this);
        adjustSeekBar.setListener(this);
        cropPanel.setListener(this);
        cropPanel.setEditViewLevel2Listener(this);
        rotatePanel.setListener(this);
        rotatePanel.setEditViewLevel2Listener(this);
        graffitiView.setListener(this);
        paintPanel.setGraffitiView(graffitiView);
        paintPanel.setEditViewLevel2Listener(this);
        mosaicPanel.setGraffitiView(graffitiView);
        mosaicPanel.setEditViewLevel2Listener(this);
        textPanel.setStickerView(stickerView);
        textPanel.setStickerFunction(stickerView);
        textPanel.setEditViewLevel2Listener(this);
        // A tap on the text sticker asks for new words and puts them back on the sticker.
        stickerView.setOnClickListener(v -> askForWords(stickerView.getText(), stickerView::setText));
        mirrorPanel.setEditViewLevel2Listener(this);
        mirrorView.setSupportMove(true);
        watermarkPanel.setSaveListerner(this);
        int[] clickable = {R.id.edit_back, R.id.edit_save_photo, R.id.edit_tool_filter, R.id.edit_tool_adjust,
                R.id.edit_tool_crop, R.id.edit_tool_rotate, R.id.edit_tool_paint, R.id.edit_tool_mosaic,
                R.id.edit_tool_text, R.id.edit_tool_mirror, R.id.edit_tool_watermark, R.id.edit_tool_cutout,
                R.id.edit_tag_post};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        // onDown returns true only in the filter tool, so the detector receives the rest of that
        // gesture. A mostly horizontal fling then moves to the next filter (leftward) or the
        // previous one (rightward).
        GestureDetector swipe = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return tool == TOOL_FILTER;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (tool != TOOL_FILTER || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    filterPanel.selectNextFilter();
                } else {
                    filterPanel.selectPreviousFilter();
                }
                return true;
            }
        });
        // The detector's answer decides whether photoView's own touch handling still runs.
        photoView.setOnTouchListener((v, event) -> swipe.onTouchEvent(event));

        posterPanel = findViewById(R.id.edit_poster_panel);
        posterView = findViewById(R.id.edit_poster_view);
        posterTool = findViewById(R.id.edit_tool_poster);
        posterPanel.setData(this);
        posterPanel.setEditViewLevel2Listener(this);
        posterView.setListener(this);
        posterTool.setImageSource(R.drawable.ic_poster_empty);
        posterTool.setOnClickListener(this);
        int posterId = getIntent().getIntExtra(EXTRA_POSTER_ID, -1);
        if (posterId != -1) {
            // Opening the tool first sets tool to TOOL_POSTER; without it, onPosterSelected
            // ignores a selection.
            openTool(TOOL_POSTER, photo);
            posterPanel.selectPoster(posterId);
        }
        tagPanel = findViewById(R.id.edit_tag_panel);
        tagText = findViewById(R.id.edit_tag_text);
        tagText.addTextChangedListener(this);
        tagAdapter = new TagListAdapter(this);
        tagAdapter.ensureInitialized();
        // The add button adds the typed, trimmed text as a tag with id 0, not marked as suggested.
        tagAdapter.setAddTagListener(() -> addTag(0, tagText.getText().toString().trim(), false));
        ((FlowTagLayout) findViewById(R.id.edit_tags)).setTagAdapter(tagAdapter);
        suggestionLayout = findViewById(R.id.edit_tag_suggestions);
        suggestionAdapter = new com.fennomex.camera.lite.square.views.adapter.TagListAdapter(this);
        suggestionLayout.setTagAdapter(suggestionAdapter);
        tagRepository = new TagRepository(this);
        // The mission's brief is shown once loaded. The isDestroyed check covers a reply that
        // arrives after the screen has closed; errors leave the screen without the brief.
        if (missionId >= 0) {
            MissionRepository.getInstance().requestMission(missionId, new DataQuery.DataQueryCallback<Mission>() {
                @Override
                public void onSuccess(Mission mission) {
                    if (!isDestroyed()) {
                        ((ViewGroup) findViewById(R.id.edit_mission_container))
                                .addView(MissionBriefSymbolView.create(EditActivity.this, mission));
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // The picked URI opens a fresh editor for the same mission. This screen finishes
                // in every case, including when the pick is cancelled.
                start(this, data.getData().toString(), missionId);
            }
            finish();
        } else if (requestCode == CutEditActivity.REQUEST_CUT && resultCode == RESULT_OK) {
            // The returned PNG replaces photo as a whole; if it cannot be decoded, photo stays as
            // it was.
            Bitmap cut = decode(this, data.getStringExtra(CutEditActivity.EXTRA_PATH));
            if (cut != null) {
                photo = cut;
                photoView.setBitmap(photo);
            }
        }
    }

    /** The photo at the path or content URI, halved until its longer side fits MAX_SIDE; null if unreadable. */
    public static Bitmap decode(Context context, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so a huge photo costs no pixel memory.
        options.inJustDecodeBounds = true;
        decode(context, path, options);
        options.inSampleSize = 1;
        // For a 4000×3000 photo, 4000 / 1 is above 2048 but 4000 / 2 = 2000 is not, so the sample
        // is 2. A failed first pass leaves the size at 0 or below, so the loop stops at 1 and the
        // second pass returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(context, path, options);
    }

    private static Bitmap decode(Context context, String path, BitmapFactory.Options options) {
        // Anything containing "://" is opened as a URI through the content resolver; everything
        // else is read as a plain file path.
        try (InputStream in = path.contains("://") ? context.getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.edit_back) {
            onBackPressed();
        } else if (id == R.id.edit_save_photo) {
            savePhoto();
        } else if (id == R.id.edit_tool_filter) {
            openTool(TOOL_FILTER, photo);
        } else if (id == R.id.edit_tool_adjust) {
            openTool(TOOL_ADJUST, photo);
        } else if (id == R.id.edit_tool_crop) {
            openTool(TOOL_CROP, photo);
        } else if (id == R.id.edit_tool_rotate) {
            openTool(TOOL_ROTATE, photo);
        } else if (id == R.id.edit_tool_paint) {
            openTool(TOOL_PAINT, photo);
        } else if (id == R.id.edit_tool_mosaic) {
            openTool(TOOL_MOSAIC, photo);
        } else if (id == R.id.edit_tool_text) {
            openTool(TOOL_TEXT, photo);
        } else if (id == R.id.edit_tool_mirror) {
            openTool(TOOL_MIRROR, photo);
        } else if (id == R.id.edit_tool_watermark) {
            openTool(TOOL_WATERMARK, photo);
        } else if (id == R.id.edit_tool_cutout) {
            openCutOut();
        } else if (id == R.id.edit_tool_poster) {
            openTool(TOOL_POSTER, photo);
        } else if (id == R.id.edit_tag_post) {
            postMoment();
        }
    }

    /**
     * Every tool starts from the bitmap given here: base stays the unchanged input, and preview
     * holds the result so far. The two are the same until the panel changes something.
     */
    private void openTool(int which, Bitmap start) {
        hidePanels();
        tool = which;
        base = start;
        preview = start;
        photoView.setBitmap(start);
        toolBar.setVisibility(View.GONE);
        if (which == TOOL_FILTER) {
            filterPanel.setBaseBitmap(start);
            filterPanel.populateFilters();
            filterPanel.setViewVisibility(View.VISIBLE);
            // Selecting no filter first makes the preview equal to the photo when the panel opens.
            filterPanel.onFilterSelected(FilterHelper.NO_FILTER);
        } else if (which == TOOL_ADJUST) {
            adjustValues = AdjustRenderer.neutral();
            adjustPanel.setVisibility(View.VISIBLE);
            adjustControl.setViewVisibility(View.VISIBLE);
        } else if (which == TOOL_CROP) {
            cropPanel.setVisibility(View.VISIBLE);
            cropPanel.enableCropButtons();
            cropPanel.updateCropSelection(CropType.CROP_TYPE_FREE);
            cropOverlay.setVisibility(View.VISIBLE);
            // A null ratio lets the crop box take any shape, matching the free crop type selected
            // above.
            cropOverlay.setAspectRatio(null);
        } else if (which == TOOL_ROTATE) {
            rotation = 0;
            straighten = 0;
            rotatePanel.enableRotateButtons();
            rotatePanel.resetAngle();
            rotatePanel.setViewVisibility(View.VISIBLE);
        } else if (which == TOOL_PAINT || which == TOOL_MOSAIC) {
            graffitiView.setBitmap(start);
            graffitiView.setVisibility(View.VISIBLE);
            if (which == TOOL_PAINT) {
                paintPanel.initColorTabs();
                paintPanel.resetToDefault();
                paintPanel.setViewVisibility(View.VISIBLE);
            } else {
                mosaicPanel.setSourceBitmap(start);
                mosaicPanel.resetDefaults();
                mosaicPanel.setViewVisibility(View.VISIBLE);
            }
        } else if (which == TOOL_TEXT) {
            stickerView.reset(getString(R.string.sticker_default_text));
            stickerView.setVisibility(View.VISIBLE);
            textPanel.reset();
            textPanel.setVisibility(View.VISIBLE);
            if (!textPanel.isGuideShown()) {
                // Posted so the guide is shown after the panel has been laid out.
                textPanel.post(textPanel::showGuide);
            }
        } else if (which == TOOL_MIRROR) {
            mirrorView.setBitmap(start);
            mirrorView.setVisibility(View.VISIBLE);
            mirrorPanel.setVisibility(View.VISIBLE);
            mirrorPanel.showMirrors(start, this);
        } else if (which == TOOL_WATERMARK) {
            watermarkPanel.setTextLength(WATERMARK_TYPE);
            watermarkPanel.setText(EffectSettings.getInstance().getWatermarkText());
            watermarkPanel.setVisibility(View.VISIBLE);
        } else if (which == TOOL_POSTER) {
            posterPanel.setVisibility(View.VISIBLE);
        }
    }

    /** Hands the photo to the cut-out editor, after its guide the first time. */
    private void openCutOut() {
        // The same cache file is overwritten on each use; PNG at quality 100 hands the photo on
        // without loss.
        String source = new File(getCacheDir(), "cut_source.png").getPath();
        try (OutputStream out = new FileOutputStream(source)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.edit_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The first time, the guide dialog receives the path instead of the cut editor opening
        // directly.
        if (EffectSettings.getInstance().showOnce(CUT_GUIDE)) {
            SmartCropGuideDialog guide = new SmartCropGuideDialog(this);
            guide.setSourcePath(source);
            guide.show();
        } else {
            CutEditActivity.start(this, source, "from_edit");
        }
    }

    /**
     * Hides every tool view, including the poster view. It also makes photoView visible again,
     * because choosing a poster leaves it INVISIBLE.
     */
    private void hidePanels() {
        filterPanel.setViewVisibility(View.GONE);
        adjustControl.setViewVisibility(View.GONE);
        adjustPanel.setVisibility(View.GONE);
        cropPanel.setVisibility(View.GONE);
        cropOverlay.setVisibility(View.GONE);
        rotatePanel.setViewVisibility(View.GONE);
        graffitiView.setVisibility(View.GONE);
        paintPanel.setViewVisibility(View.GONE);
        mosaicPanel.setViewVisibility(View.GONE);
        stickerView.setVisibility(View.GONE);
        textPanel.releaseGuide();
        textPanel.setVisibility(View.GONE);
        mirrorView.setVisibility(View.GONE);
        mirrorPanel.setVisibility(View.GONE);
        watermarkPanel.hideKeyboard(watermarkPanel);
        watermarkPanel.setVisibility(View.GONE);
        posterPanel.setVisibility(View.GONE);
        posterView.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
    }

    /**
     * Dropping base and preview means a later onSave with TOOL_NONE changes nothing.
     */
    private void closePanel() {
        hidePanels();
        tool = TOOL_NONE;
        base = null;
        preview = null;
        toolBar.setVisibility(View.VISIBLE);
        photoView.setBitmap(photo);
    }

    private void showPreview(Bitmap bitmap) {
        preview = bitmap;
        photoView.setBitmap(bitmap);
    }

    @Override
    public void onClose() {
        closePanel();
    }

    @Override
    public void onSave() {
        if (tool == TOOL_CROP) {
            // The crop box becomes fractions of the photo. For example, left 0.25 and width 0.5 of
            // a 4000-pixel-wide photo give left 1000 and width 2000. The min and max keep the area
            // inside the photo and at least 1 pixel wide.
            RectF part = photoView.toPhotoFraction(cropOverlay.getCropRect());
            int left = Math.round(part.left * photo.getWidth());
            int top = Math.round(part.top * photo.getHeight());
            int width = Math.max(1, Math.min(photo.getWidth() - left, Math.round(part.width() * photo.getWidth())));
            int height = Math.max(1, Math.min(photo.getHeight() - top, Math.round(part.height() * photo.getHeight())));
            photo = Bitmap.createBitmap(photo, left, top, width, height);
        } else if (tool == TOOL_PAINT || tool == TOOL_MOSAIC) {
            photo = graffitiView.getResult();
        } else if (tool == TOOL_TEXT) {
            // The sticker is drawn through photoView's image matrix, so its on-screen position
            // maps to photo pixels.
            photo = stickerView.drawInto(photo, photoView.getImageMatrix());
        } else if (tool == TOOL_MIRROR) {
            // The mirror result is drawn at the photo's longer side.
            photo = mirrorView.createMirrorBitmap(Math.max(photo.getWidth(), photo.getHeight()));
        } else if (tool == TOOL_WATERMARK) {
            // The photo itself is not changed here: the text is stored, and the flag makes
            // savePhoto add the watermark to the saved file.
            EffectSettings.getInstance().setWatermarkText(watermarkPanel.getText());
            watermark = true;
        } else if (tool == TOOL_POSTER && posterView.getVisibility() == View.VISIBLE) {
            savePoster();
            // Returning here leaves closePanel to the background task's continuation, after the
            // poster has been composed.
            return;
        } else if (tool != TOOL_NONE) {
            // Filter, adjust and rotate already hold their result in preview.
            photo = preview;
        }
        closePanel();
    }

    /** Composes the poster off the main thread, where its art loads; the result becomes the photo. */
    private void savePoster() {
        Task.callInBackground(posterView::getSaveBitmap).continueWith(task -> {
            if (task.isFaulted()) {
                Toast.makeText(this, R.string.edit_save_failed, Toast.LENGTH_SHORT).show();
            } else {
                photo = task.getResult();
                posterTool.setSelection(true);
            }
            // The panel closes whether composing succeeded or failed; after a failure, photo keeps
            // its earlier value.
            closePanel();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** A template from the strip is laid over the photo; the empty poster shows the photo alone. */
    @Override
    public void onPosterSelected(PosterModel poster) {
        if (tool != TOOL_POSTER) {
            return;
        }
        boolean shown = !poster.isEmptyPoster();
        if (shown) {
            // The template is laid over base, which is the photo as it was when the tool opened.
            posterView.setPoster(poster, base);
        }
        posterView.setVisibility(shown ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps photoView's space in the layout while the poster shows in its place.
        photoView.setVisibility(shown ? View.INVISIBLE : View.VISIBLE);
    }

    /** A tap on a poster's text asks for its new words. */
    @Override
    public void onTextClicked(PosterText text, TextView textView) {
        askForWords(textView.getText(), textView::setText);
    }

    /** Asks for new words in place of the given ones; OK hands them on. */
    private void askForWords(CharSequence words, Consumer<CharSequence> done) {
        EditText input = new EditText(this);
        input.setText(words);
        new AlertDialog.Builder(this).setTitle(R.string.poster_edit_text).setView(input)
                .setPositiveButton(R.string.edit_ok, (dialog, which) -> done.accept(input.getText()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** The filter panel's edit opens the adjust panel on the filtered photo; elsewhere it closes. */
    @Override
    public void onEditIndividual() {
        if (tool == TOOL_FILTER) {
            // Passing preview makes the filtered image the adjust base, so saving the adjustment
            // keeps the filter too.
            openTool(TOOL_ADJUST, preview);
        } else {
            onClose();
        }
    }

    @Override
    public void onSaveIndividual() {
        // The individual save follows the same path as the shared save.
        onSave();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open tool and drops its work first; only from the tool bar does it leave
        // the screen.
        if (tool != TOOL_NONE) {
            onClose();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFilterChanged(Filter filter) {
        if (tool != TOOL_FILTER) {
            return;
        }
        // Each change builds a LUT texture, filter and GPU image, reads back the bitmap, then
        // releases all three. The filter always applies to base, so filters never stack.
        LutTexture texture = FilterHelper.createLutTexture(this, filter);
        GpuImageLutFilter lutFilter = new GpuImageLutFilter(texture);
        GpuThumbnailImage image = new GpuThumbnailImage(base.getWidth(), base.getHeight());
        image.setFilter(lutFilter);
        lutFilter.setBitmap(base, false);
        showPreview(image.getBitmap());
        texture.release();
        lutFilter.destroy();
        image.release();
    }

    @Override
    public void onAdjust(AdjustParams params) {
        // Shows the chosen adjustment's range, current and default values on the seek bar.
        adjustSeekBar.setValues(params.getMaxValue(), params.getMinValue(), params.getCurrentValue(),
                params.getDefaultValue(), params.getType(), params.getTitle());
    }

    @Override
    public void onValueChanged(int type, float value) {
        if (tool != TOOL_ADJUST) {
            return;
        }
        // The type is used directly as an index in AdjustRenderer's order; in the switch, any type
        // past temperature is treated as blur.
        adjustValues[type] = value;
        switch (type) {
            case AdjustRenderer.BRIGHTNESS:
                adjustControl.setBrightnessCurrentVal(value);
                break;
            case AdjustRenderer.CONTRAST:
                adjustControl.setContrastCurrentVal(value);
                break;
            case AdjustRenderer.SHARPEN:
                adjustControl.setSharpenCurrentVal(value);
                break;
            case AdjustRenderer.SATURATION:
                adjustControl.setSaturationCurrentVal(value);
                break;
            case AdjustRenderer.VIGNETTE:
                adjustControl.setVignetteCurrentVal(value);
                break;
            case AdjustRenderer.TEMPERATURE:
                adjustControl.setTemperatureCurrentVal(value);
                break;
            default:
                adjustControl.setBlurCurrentVal(value);
                break;
        }
        // The whole set of adjustments is recomputed from base on every change.
        showPreview(AdjustRenderer.apply(base, adjustValues));
    }

    @Override
    public void onHistoryChanged(boolean canUndo, boolean canRedo) {
        if (tool == TOOL_PAINT) {
            paintPanel.updateUndoIcon(canUndo);
            paintPanel.updateForwardIcon(canRedo);
        } else if (tool == TOOL_MOSAIC) {
            mosaicPanel.setUndoState(canUndo);
            mosaicPanel.setForwardState(canRedo);
        }
    }

    @Override
    public void onMirrorSelected(MirrorStyle style) {
        mirrorView.setMirrorStyle(style);
    }

    @Override
    public void onCropSelected(CropType type) {
        cropOverlay.setAspectRatio(CropType.getAspectRatio(type));
    }

    @Override
    public void onRotateLeft() {
        // Adding 270 instead of subtracting 90 keeps the value non-negative: 0 becomes 270.
        rotation = (rotation + 270) % 360;
        showRotation();
    }

    @Override
    public void onRotateRight() {
        rotation = (rotation + 90) % 360;
        showRotation();
    }

    @Override
    public void onAngleChanged(float angle) {
        straighten = angle;
        showRotation();
    }

    @Override
    public void onReset() {
        rotation = 0;
        straighten = 0;
        rotatePanel.resetAngle();
        showRotation();
    }

    private void showRotation() {
        if (tool != TOOL_ROTATE) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation + straighten);
        // A rotating matrix makes createBitmap return a bitmap sized to the rotated bounds, so
        // straightened photos grow corners; true filters the result.
        showPreview(Bitmap.createBitmap(base, 0, 0, base.getWidth(), base.getHeight(), matrix, true));
    }

    /** Writes the photo in the background behind the progress dialog, which ends on the tick. */
    void savePhoto() {
        progress = ProgressDialogFragment.newInstance(getString(R.string.edit_saving));
        progress.show(getSupportFragmentManager(), "save_progress");
        // The photo and the application context are captured now, so the background thread works
        // on the bitmap as it was at the click.
        Bitmap bitmap = photo;
        Context context = getApplicationContext();
        Task.callInBackground(() -> ImageFileUtils.saveBitmap(context, bitmap)).continueWith(task -> {
            if (task.isFaulted()) {
                Toast.makeText(this, R.string.edit_save_failed, Toast.LENGTH_SHORT).show();
                progress.dismissFragment();
            } else {
                savedPath = task.getResult();
                if (watermark) {
                    // The watermark goes onto the file already written, sized by the photo that
                    // was saved.
                    WaterMarkHolder.dispatch(this, savedPath, bitmap.getWidth(), bitmap.getHeight(), 0, true, false);
                }
                // Scanning lets the gallery see the new file.
                mediaScanner.scan(savedPath);
                // The dialog's end, after the tick, leads to onProgressDialogDismissed.
                progress.showSuccess();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onProgressDialogDismissed() {
        if (savedPath == null) {
            return;
        }
        // With a mission, the screen stays open for tagging and loads the recommended tags instead
        // of finishing.
        if (missionId >= 0) {
            toolBar.setVisibility(View.GONE);
            tagPanel.setVisibility(View.VISIBLE);
            tagRepository.fetchTags(this);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, savedPath));
        finish();
    }

    /** A typed tag or a suggested one (highlighted) joins the moment's tags, up to MAX_TAGS. */
    private void addTag(long id, String text, boolean suggested) {
        // Empty text is ignored, and so are tags beyond MAX_TAGS. The box is cleared only when a
        // tag is actually added.
        if (!text.isEmpty() && tagAdapter.getTags().size() < MAX_TAGS) {
            tagAdapter.addTag(new FlowTagBean(id, text, false, suggested));
            tagText.setText("");
        }
    }

    /** Hands the file, the mission and the tags, as the moment's JSON tag list, to the upload. */
    private void postMoment() {
        JSONArray tags = new JSONArray();
        try {
            for (FlowTagBean tag : tagAdapter.getTags()) {
                // Each tag becomes an object with "id" and "text"; typed tags carry id 0.
                tags.put(new JSONObject().put("id", tag.id).put("text", tag.getName()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        UploadMomentActivity.start(this, REQUEST_UPLOAD, savedPath, missionId, tags.toString(), tags.length(), null);
        // The editor also returns the saved path and closes as the upload screen opens.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, savedPath));
        finish();
    }

    /** The recommended tags while the box is empty, else those matching its text. */
    @Override
    public void afterTextChanged(Editable text) {
        // Every change of the text sends a request: the recommended tags for an empty box,
        // otherwise a search.
        if (text.toString().trim().isEmpty()) {
            tagRepository.fetchTags(this);
        } else {
            tagRepository.searchTags(text.toString().trim(), this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /** Shows the suggested tags; a tap adds one. */
    @Override
    public void onSuccess(TagListResponse response) {
        List<TagBean> tags = response.getTags();
        if (isDestroyed() || tags == null) {
            return;
        }
        suggestionAdapter.setTags(tags);
        // Relies on setTags having created one child per tag, in the same order, so each child's
        // tap adds its own tag.
        for (int i = 0; i < tags.size(); i++) {
            TagBean tag = tags.get(i);
            suggestionLayout.getChildAt(i).setOnClickListener(v -> addTag(tag.id, tag.text, true));
        }
    }

    @Override
    public void onResponse(TagListResponse response) {
    }

    @Override
    public void onFail(StoreErrorCode errorCode) {
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned early.
        if (mediaScanner != null) {
            mediaScanner.release();
        }
        super.onDestroy();
    }
}
