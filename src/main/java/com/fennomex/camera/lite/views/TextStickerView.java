/*
 * Provides the control panel for text stickers: bold and shadow switches, a colour picker, a
 * word-shadow toggle, save and back buttons, and a one-time guide tip. Views are inflated and
 * bound in initView, and only then does the constructor attach the colour picker listener. The
 * word-shadow toggle flips shadowState between 1 and 2 and sets the picker to textColor or
 * shadowColor, with shadowChangeReady blocking re-entry for 560 ms. Close and save go to the
 * EditLevel2Listener, and the guide's shown flag is kept in shared preferences.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennomex.camera.common.util.ResourceTextUtils;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.edit.listener.EditLevel2Listener;
import com.fennomex.camera.lite.model.guide.GuideTipDialog;
import com.fennomex.camera.lite.sticker.StickerFunction;
import com.fennomex.camera.lite.sticker.StickerView;
import com.fennomex.camera.lite.views.cameracontrols.MultiToggleViewGroup;
import com.fennomex.camera.lite.widget.ColorPickerBar;
import com.fennomex.camera.lite.widget.CommonSwitchButton;

public class TextStickerView extends FrameLayout implements MultiToggleViewGroup.OnStateChangeListener {
    /**
     * These fields are filled by ButterKnife.bind in initView and stay null until then.
     */
    @BindView(R.id.color_piker_bar) ColorPickerBar colorPickerBar;
    @BindView(R.id.bold_button) CommonSwitchButton boldButton;
    @BindView(R.id.show_button) CommonSwitchButton shandowButton;
    @BindView(R.id.word_shadow)MultiToggleViewGroup mWordShadow;
    @BindView(R.id.color_type_view) View mColorTypeView;
    @BindView(R.id.text_save_button) View saveButton;

    private Context context;
    StickerView stickerView;
    StickerFunction stickerFunction;
    private EditLevel2Listener editViewListener;
    private Listener listener = null;

    // Blocks further toggles until the delayed runnable re-enables them.
    boolean shadowChangeReady = true;

    private GuideTipDialog guideDialog = null;

    /**
     * reset writes these same three starting values back.
     */
    int shadowColor = 0xFF000000;
    int textColor = 0xFF9B9B9B;
    /**
     * wordShadowChange handles only 1 and 2; any other value leaves the toggle and picker
     * unchanged.
     */
    int shadowState = 1;

    /**
     * initView must run before setListener because colorPickerBar is null until ButterKnife binds
     * it.
     */
    public TextStickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        colorPickerBar.setListener(new ColorPickerChangeListener(this));
    }

    /**
     * Both handlers do nothing until setEditViewLevel2Listener has supplied a listener.
     */
    @OnClick(R.id.top_back_button) void closeSticker() {
        if (editViewListener != null) {
            editViewListener.onClose();
        }
    }
    @OnClick(R.id.text_save_button) void saveSticker() {
        if (editViewListener != null) {
            editViewListener.onSave();
        }
    }


    private void initView(Context context) {
        // Inflating must come before ButterKnife.bind, which looks up the bound views among the
        // inflated children.
        inflate(context, R.layout.sticker_text_layout, this);
        ButterKnife.bind(this);
        this.context = context;
        boldButton.setChecked(false);
        shandowButton.setChecked(false);
        mWordShadow.setOnStateChangeListener(this);
        boldButton.setOnCheckedChangeListener(new BoldCheckedChangeListener(this));
        shandowButton.setOnCheckedChangeListener(new ShadowCheckedChangeListener(this));
    }

    @Override public void onStateChanged(View view, int state) {
    }

    /**
     * Example: from shadowState 1, a tap sets it to 2, moves the toggle to state 1 and shows
     * textColor in the picker; the next accepted tap returns to 1, toggle state 0 and shadowColor.
     */
    @OnClick(R.id.word_shadow) void wordShadowChange() {
        if (!shadowChangeReady) {
            return;
        }
        shadowChangeReady = false;
        if (shadowState == 1) {
            shadowState = 2;
            mWordShadow.setState(1, true);
            colorPickerBar.setCurColor(textColor);
        } else if (shadowState == 2) {
            shadowState = 1;
            mWordShadow.setState(0, true);
            colorPickerBar.setCurColor(shadowColor);
        }
        // Taps in the next 560 ms return at the guard above, since shadowChangeReady stays false
        // until the posted runnable runs.
        postDelayed(new WordShadowUnlockRunnable(this), 560);
    }

    public void setEditViewLevel2Listener(EditLevel2Listener listener) {
        this.editViewListener = listener;
    }

    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    public void setStickerFunction(StickerFunction stickerFunction) {
        this.stickerFunction = stickerFunction;
    }

    /**
     * A non-null guideDialog means a tip was already built, so a second call shows nothing until
     * releaseGuide clears it.
     */
    public final void showGuide() {
        if (guideDialog != null) {
            return;
        }
        if (mColorTypeView.getVisibility() == VISIBLE) {
            // The flag is stored before the dialog is shown, so isGuideShown reports true even if
            // the tip is dismissed at once.
            markGuideShown();
            GuideTipDialog.Builder builder = new GuideTipDialog.Builder(context);
            builder.setAnchorView(mColorTypeView);
            builder.setText(ResourceTextUtils.getString(R.string.text_sticker_color_type_tips));
            builder.setGravity(Gravity.TOP);
            builder.setAnimated(true);
            builder.setDismissOnInsideTouch(true);
            builder.setDismissOnOutsideTouch(true);
            guideDialog = builder.build();
            guideDialog.show();
        }
    }

    private void markGuideShown() {
        context.getSharedPreferences("textspguide", Context.MODE_PRIVATE)
                        .edit().putBoolean("guide_show", true).apply();
    }



    private void hideGuide() {
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    public final boolean isGuideShown() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("textspguide", Context.MODE_PRIVATE);
        boolean isShown = sharedPreferences.getBoolean("guide_show", false);
        return isShown;
    }

    /**
     * hideGuide only dismisses the dialog and keeps the reference, so showGuide stays a no-op
     * after reset until releaseGuide runs.
     */
    public void reset() {
        hideGuide();
        boldButton.setChecked(false);
        shandowButton.setChecked(false);
        colorPickerBar.resetSelection();
        shadowColor = 0xFF000000;
        textColor = 0xFF9B9B9B;
        shadowState = 1;
    }

    public void releaseGuide() {
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        guideDialog = null;
    }

    public interface Listener {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
