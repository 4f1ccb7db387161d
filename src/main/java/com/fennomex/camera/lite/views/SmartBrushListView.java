/*
 * A panel of brush controls for a GraffitiView2: an eraser button, a hand-paint button, a size
 * seek bar and a save button. The two pen buttons switch the connected GraffitiView2's pen, log a
 * stats event tagged with the caller's source and the app state, and swap which of the pair is
 * drawn highlighted. Save only forwards to the OnEditListener. The pen buttons do nothing until
 * setGraffitiView has been called, and every click is ignored while enabled is false.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennomex.camera.common.prefs.CommonPrefs;
import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.settings.AppSettings;
import com.fennomex.camera.lite.graffiti.GraffitiView2;
import com.fennomex.camera.lite.model.brush.BrushModel;
import com.fennomex.camera.lite.model.brush.BrushState;
import com.fennomex.camera.lite.stats.StatsTracker;

public class SmartBrushListView extends FrameLayout implements BrushModel.Listener {


    /* 画笔滑动信息的监听器 */
    OnSeekBarProgressChangedListener progressListener;
    /**
     * Created in initView, with this view registered as its listener.
     */
    private BrushModel mBrushModel;

    @BindView(R.id.seekBar) SeekBar seekBar;
    /* 橡皮擦 */
    @BindView(R.id.eraser) View eraserBtn;
    /* 手绘 */
    @BindView(R.id.hand_paint) View handBtn;
    @BindView(R.id.sv_smart_crop) View controlLayout;
    @BindView(R.id.v_seekbar_bottom) View seekBarLayout;
    @BindView(R.id.iv_smart_crop) ImageView mIvSmartCrop;
    @BindView(R.id.tv_smart_crop) TextView mTvSmartCrop;
    @BindView(R.id.iv_eraser) ImageView mIvEraser;
    @BindView(R.id.tv_eraser) TextView mTvEraser;
    private OnEditListener editListener;
    private String source;
    @BindView(R.id.save_button) View saveButton;

    /**
     * true highlights the smart-crop icon and text and dims the eraser pair; false does the
     * opposite. Both branches set all four views, so exactly one of the pair looks selected.
     */
    private void setSmartCropSelect(boolean isSmartCrop) {
        if (isSmartCrop) {
            mIvSmartCrop.setImageResource(R.drawable.ic_smart_crop_select);
            mTvSmartCrop.setTextColor(getResources().getColor(R.drawable.smaato_sdk_core_back_disabled));
            mIvEraser.setImageResource(R.drawable.ic_eraser_normal);
            mTvEraser.setTextColor(getResources().getColor(R.drawable.bg_text_overlay));
        } else {
            mIvSmartCrop.setImageResource(R.drawable.ic_smart_crop_normal);
            mTvSmartCrop.setTextColor(getResources().getColor(R.drawable.bg_text_overlay));
            mIvEraser.setImageResource(R.drawable.ic_eraser_hl);
            mTvEraser.setTextColor(getResources().getColor(R.drawable.smaato_sdk_core_back_disabled));
        }
    }

    /**
     * Eraser click: does nothing until setGraffitiView has run. Otherwise it logs the eraser
     * sub-function, switches the pen, and moves the highlight to the eraser.
     */
    @OnClick(R.id.eraser) void eraserPaint() {
        if (!enabled)
            return;
        if (graffitiView == null) {
            return;
        }
        CommonPrefs commonPre = CommonPrefs.getInstance(MainApplication.getContext());
        // source is whatever setFromSource stored, and null if it was never called. The app state
        // is turned into a string by concatenation.
        StatsTracker.logEvent("cuteditov_sub_function", source, AppSettings.INSTANCE.getState() + "", commonPre.getStatsTag(), "cuteditov_sub_eraser");
        graffitiView.setPen(GraffitiView2.Pen.ERASER);
        setSmartCropSelect(false);
    }

    @OnClick(R.id.hand_paint) void handPaint() {
        if (!enabled)
            return;
        if (graffitiView == null) {
            return;
        }
        CommonPrefs commonPre = CommonPrefs.getInstance(MainApplication.getContext());
        StatsTracker.logEvent("cuteditov_sub_function", source, AppSettings.INSTANCE.getState() + "",
                commonPre.getStatsTag(), "cuteditov_sub_cut");
        graffitiView.setPen(GraffitiView2.Pen.HAND);
        // Hand painting counts as the smart-crop choice, so the smart-crop icon is the one
        // highlighted.
        setSmartCropSelect(true);
    }

    /**
     * Save clicks are ignored while disabled and when no OnEditListener is set.
     */
    @OnClick(R.id.save_button) void savePaint() {
        if (!enabled)
            return;
        if (editListener != null) {
            editListener.onSave();
        }
    }

    /* 画笔 */
    GraffitiView2 graffitiView;

    public void setEditViewLevel2Listener(OnEditListener l) {
        this.editListener = l;
    }

    public void setFromSource(String source) {
        this.source = source;
    }

    /**
     * Connect with draw view.
     */
    public void setGraffitiView(GraffitiView2 graffitiView) {
        this.graffitiView = graffitiView;
    }

    public void setOnSeekBarProgressChangedListener(OnSeekBarProgressChangedListener l) {
        this.progressListener = l;
    }

    /**
     * The view bound to save_button must be a TextView, because it is cast to one to set the text
     * color.
     */
    public void setSaveButtonState(boolean enable) {
        saveButton.setEnabled(true);
        ((TextView) saveButton).setTextColor(getResources().getColor(R.drawable.bg_text_overlay));
    }

    /**
     * Hides this view unless the given visibility is VISIBLE.
     */
    public void setViewVisibility(int visibility) {
        // A VISIBLE argument does not call setVisibility, so a panel that was hidden stays hidden.
        // Either branch ends by resetting the save button.
        if (visibility == VISIBLE) {
            setSaveButtonState(false);
        } else {
            setVisibility(GONE);
        }
        setSaveButtonState(false);
    }

    public SmartBrushListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * inflate must come before ButterKnife.bind so the bound ids exist. Seek bar changes go to a
     * SeekProgressListener built around this view.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_smart_corp_panel, this);
        ButterKnife.bind(this);
        mBrushModel = new BrushModel(getContext());
        mBrushModel.setListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekProgressListener(this));
    }

    @Override
    public void onModelChanged(BrushState state) {

    }

    /**
     * Every click handler checks this flag. It starts true and nothing in this class sets it
     * false; it is package-private, so only other classes in the package can turn the panel off.
     */
    boolean enabled = true;

    /* 画笔滑动信息的监听器 */
    public interface OnSeekBarProgressChangedListener {
        public void onStartTracking();

        public void onStopTracking();

        public void onProgress(int progress);
    }

    /**
     * Receives the save button's click through savePaint.
     */
    public interface OnEditListener {
        public void onSave();
    }

}
