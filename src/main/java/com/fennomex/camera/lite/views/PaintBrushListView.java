/*
 * Paint-tool panel for the graffiti editor. It inflates its layout, binds its buttons through
 * ButterKnife and drives a GraffitiView supplied from outside through setGraffitiView: undo and
 * redo, pen versus eraser, brush size through a PaintSizeChoiceBar, and colour through a
 * scrollable tab row. initColorTabs builds the colour tabs once from a fixed list of ARGB ints,
 * and tab selections go to a PaintBrushColorTabListener that wraps this view. Save and close are
 * forwarded to an EditLevel2Listener, and a BrushModel reports changes back through
 * onModelChanged. The GraffitiView must be set and the tabs built before the eraser, hand or reset
 * actions run.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.edit.listener.EditLevel2Listener;
import com.fennomex.camera.lite.graffiti.GraffitiView;
import com.fennomex.camera.lite.model.brush.BrushModel;
import com.fennomex.camera.lite.model.brush.BrushState;
import com.fennomex.camera.lite.utils.DrawableUtils;
import com.fennomex.camera.lite.widget.PaintSizeChoiceBar;

import java.util.Arrays;
import java.util.List;

public class PaintBrushListView extends FrameLayout implements BrushModel.Listener {
    @BindView(R.id.layout_tab_color)
    TabLayout colorTabLayout;
    @BindView(R.id.radio_group)
    PaintSizeChoiceBar radioGroup;
    @BindView(R.id.btn_eraser_paint)
    ImageView eraserBtn;
    @BindView(R.id.btn_paint_icon)
    ImageView handBtn;
    @BindView(R.id.btn_back_paint)
    ImageView undoView;
    @BindView(R.id.btn_forward_paint)
    ImageView forwardView;
    @BindView(R.id.btn_save_paint)
    View saveButton;

    /**
     * Package-private and set only through setGraffitiView; undo and redo check it for null, but
     * eraserPaint and resetToDefault use it directly, so it must be set before those run.
     */
    GraffitiView graffitiView;
    private EditLevel2Listener editListener;

    /**
     * Read only in onModelChanged, where it acts as a gate on enabling the save button.
     */
    private Listener listener = null;

    public PaintBrushListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @OnClick(R.id.btn_back_paint)
    void backPaint() {
        if (graffitiView != null) {
            graffitiView.undo();
        }
    }

    @OnClick(R.id.btn_close_paint)
    void closePaint() {
        if (editListener != null) {
            editListener.onClose();
        }
    }

    @OnClick(R.id.btn_eraser_paint)
    void eraserPaint() {
        // The selected colour tab is fetched and dereferenced without a null check, so a tab must
        // be selected; with no selection getSelectedTabPosition returns -1 and getTabAt gives
        // null.
        graffitiView.setPen(GraffitiView.PenType.ERASER);
        eraserBtn.setSelected(true);
        eraserBtn.setImageDrawable(DrawableUtils.getTintedDrawable(MainApplication.getContext(),
                R.drawable.ic_edit_eraser_up,
                getResources().getColor(R.drawable.com_facebook_button_send_icon_white)));
        colorTabLayout.getTabAt(colorTabLayout.getSelectedTabPosition()).getCustomView().setSelected(false);
        handBtn.setSelected(false);
        handBtn.setImageResource(R.drawable.ic_edit_paint_up);
    }

    /**
     * Enables the save button and applies the overlay text colour; saveButton must be a TextView
     * for the cast to succeed.
     */
    public void setSaveButtonState(boolean ready) {
        saveButton.setEnabled(true);
        ((TextView) saveButton).setTextColor(getResources()
                .getColor(R.drawable.bg_text_overlay));
    }

    public void setSaveButtonText(int id) {
    }

    @OnClick(R.id.btn_forward_paint)
    void forwardPaint() {
        if (graffitiView != null) {
            graffitiView.redo();
        }
    }

    @OnClick(R.id.btn_paint_icon)
    void handPaint() {
        handBtn.setSelected(true);
        handBtn.setImageDrawable(DrawableUtils.getTintedDrawable(MainApplication.getContext(),
                R.drawable.ic_edit_paint_up,
                getResources().getColor(R.drawable.com_facebook_button_send_icon_white)));
        // Calling select() on the tab that is already selected makes TabLayout dispatch a reselect
        // to its listeners; this method does not call setPen itself.
        colorTabLayout.getTabAt(colorTabLayout.getSelectedTabPosition()).select();
    }

    @OnClick(R.id.btn_save_paint)
    void savePaint() {
        if (editListener != null) {
            editListener.onSave();
        }
    }


    public void setEditViewLevel2Listener(EditLevel2Listener editViewLevel2Listener) {
        this.editListener = editViewLevel2Listener;
    }

    /**
     * Only VISIBLE shows the panel; any other value, INVISIBLE included, becomes GONE, and the
     * save button state is refreshed in both cases.
     */
    public void setViewVisibility(int visibility) {
        if (visibility == PaintBrushListView.VISIBLE) {
            setVisibility(VISIBLE);
            setSaveButtonState(false);
        } else {
            setVisibility(PaintBrushListView.GONE);
        }

        setSaveButtonState(false);
    }

    public void setGraffitiView(GraffitiView view) {
        graffitiView = view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void updateUndoIcon(boolean isEnabled) {
        if (isEnabled) {
            undoView.setImageResource(R.drawable.ic_paint_undo_up);
        } else {
            undoView.setImageResource(R.drawable.ic_paint_undo_down);
        }
    }

    public void updateForwardIcon(boolean isEnabled) {
        if (isEnabled) {
            forwardView.setImageResource(R.drawable.ic_paint_forward_down);
        } else {
            forwardView.setImageResource(R.drawable.ic_paint_forward_up);
        }
    }

    private void initViews(Context context) {
        // ButterKnife.bind must come after inflate because it looks the bound views up in the
        // inflated hierarchy, and the lines below use those fields.
        inflate(context, R.layout.item_edit_choice_paint_pen, this);
        ButterKnife.bind(this);

        presenter = new BrushModel(getContext());
        presenter.setListener(this);
        colorTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        colorTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // tabSelectedListener is declared further down but is already set here, because field
        // initializers run before the constructor body calls initViews.
        colorTabLayout.addOnTabSelectedListener(tabSelectedListener);
        colorTabLayout.setSelectedTabIndicatorHeight(0);
        eraserBtn.setSelected(false);
        eraserBtn.setImageResource(R.drawable.ic_edit_eraser_up);
        handBtn.setSelected(true);
        // The hand tool starts selected and tinted, and the eraser unselected, which matches the
        // PAINT pen restored by resetToDefault.
        handBtn.setImageDrawable(DrawableUtils.getTintedDrawable(MainApplication.getContext(), R.drawable.ic_edit_paint_up,
                getResources().getColor(R.drawable.com_facebook_button_send_icon_white)));

        radioGroup.setListener(new PaintBrushSizeListener(this));
    }

    /**
     * Needs setGraffitiView and initColorTabs first. Restores the pen, size 10.0, colour 0xFF000000
     * (the first tab) and the button selection to the state initViews sets.
     */
    public void resetToDefault() {
        colorTabLayout.getTabAt(0).select();
        graffitiView.setPen(GraffitiView.PenType.PAINT);
        graffitiView.setPaintSize(10.0F);
        graffitiView.setColor(0xFF000000);
        eraserBtn.setSelected(false);
        eraserBtn.setImageResource(R.drawable.ic_edit_eraser_up);
        radioGroup.reset();
        handBtn.setSelected(true);
        handBtn.setImageDrawable(DrawableUtils.getTintedDrawable(MainApplication.getContext(), R.drawable.ic_edit_paint_up,
                getResources().getColor(R.drawable.com_facebook_button_send_icon_white)));
        // These are the images updateUndoIcon(false) and updateForwardIcon(false) choose, so the
        // panel shows nothing to undo or redo.
        undoView.setImageResource(R.drawable.ic_paint_undo_down);
        forwardView.setImageResource(R.drawable.ic_paint_forward_up);
    }

    /**
     * Assigned in initViews; it has no initializer, so nothing overwrites that assignment.
     */
    private BrushModel presenter;

    /**
     * Raw list of Integer ARGB colours; it stays null until initColorTabs runs and doubles as the
     * flag that the tabs have been built.
     */
    List colorList;
    private TabLayout.OnTabSelectedListener tabSelectedListener = new PaintBrushColorTabListener(this);

    public void initColorTabs() {
        // Only the first call builds tabs; later calls just re-post the save-state task and enable
        // the save button.
        if (colorList == null) {
            // Colours are signed ARGB ints; the first, -16777216, equals 0xFF000000, the black
            // that resetToDefault restores with tab 0.
            colorList = Arrays.asList(-16777216, -1, -13197569, -9714105, -14257,
                    -27845, -832422, -2287497, -5111604, -589804,
                    -621683, -15933, -76634, -17035, -3439045,
                    -7710687, -11786199);

            int color;
            // Clearing first makes each tab's tag index equal its position in the row.
            colorTabLayout.removeAllTabs();
            for (int i = 0; i < colorList.size(); i++) {
                color = (Integer) colorList.get(i);
                addColorTab(i, color);
            }

            TabLayout.Tab tab = colorTabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }

        // post queues the task on the UI thread, so it runs after this method returns and after
        // the setEnabled call below.
        saveButton.post(new PaintBrushSaveStateTask(this));

        saveButton.setEnabled(true);
    }

    @Override
    public void onModelChanged(BrushState brushState) {
        if (this.listener != null) {
            this.setSaveButtonState(true);
        }
    }

    private void addColorTab(int index, int color) {
        TabLayout.Tab tab = colorTabLayout.newTab();
        // Inflated with a null parent, so the custom view's layout params come from TabLayout
        // rather than from the item layout root.
        View colorView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_color_tab, null, false);
        ImageView imageView = colorView.findViewById(R.id.iv_color);

        // Each swatch is 100 × 100 × 4 bytes = 40,000 bytes; the 17 colours use about 680,000
        // bytes of bitmaps.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        imageView.setImageBitmap(bitmap);
        // The ImageView is stored as the custom view's tag so code holding only the tab's view can
        // reach the swatch.
        colorView.setTag(imageView);
        imageView.setSelected(false);

        tab.setCustomView(colorView);
        tab.setTag(index);
        colorTabLayout.addTab(tab);
    }

    /**
     * Has no methods; an instance only switches on the save-button update in onModelChanged.
     */
    public interface Listener {

    }
}
