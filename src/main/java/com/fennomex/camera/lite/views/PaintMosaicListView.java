/*
 * A FrameLayout panel of mosaic-brush controls that turns taps into calls on a GraffitiView and an
 * EditLevel2Listener, both supplied from outside. initView inflates the layout, binds the views
 * through ButterKnife, creates a BrushModel that reports back through onMosaicSelected, and
 * attaches the tab and size-bar listeners. setSourceBitmap builds a pixelated copy of the source
 * and fills the tab strip with it plus nine drawable swatches. Eraser, hand, undo and redo clicks
 * act on the GraffitiView, so setGraffitiView has to run before eraserPaint or resetDefaults. Undo
 * and redo icons are only switched through setUndoState and setForwardState.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.fennomex.camera.lite.graffiti.util.MosaicBitmapUtils;
import com.fennomex.camera.lite.model.brush.BrushModel;
import com.fennomex.camera.lite.model.brush.BrushState;
import com.fennomex.camera.lite.utils.DrawableUtils;
import com.fennomex.camera.lite.widget.PaintSizeChoiceBar;

import java.util.Arrays;
import java.util.List;

/**
 * Implements BrushModel.Listener so the model created in initView reports its selection through
 * onMosaicSelected, which passes it on to the outer Listener.
 */
public class PaintMosaicListView extends FrameLayout implements BrushModel.Listener {

    @BindView(R.id.tvTabLayout)
    TabLayout colorTabLayout;

    @BindView(R.id.ivEraser)
    ImageView eraserBtn;

    @BindView(R.id.ivHand)
    ImageView handBtn;

    @BindView(R.id.radio_group)
    PaintSizeChoiceBar radioGroup;

    @BindView(R.id.ivPainPen_back)
    ImageView undoView;

    @BindView(R.id.ivPainPen_forward)
    ImageView forwardView;
    /**
     * Pixelated copy of the bitmap last given to setSourceBitmap, null before that; tab 0 shows it
     * and resetDefaults passes it to GraffitiView.setColor.
     */
    Bitmap mosaicBitmap;
    private EditLevel2Listener editCallback;

    @BindView(R.id.save_layout)
    View saveButton;

    /**
     * Set through setGraffitiView and null until then; backPaint and forwardPaint check for that,
     * while eraserPaint and resetDefaults need it set.
     */
    GraffitiView graffitiView;
    private Listener listener = null;


    /**
     * Inflation from XML goes through this constructor, and initView runs here, so every bound
     * view exists before any setter is called.
     */
    public PaintMosaicListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Undo does nothing until setGraffitiView has run; the undo icon is left to setUndoState.
     */
    @OnClick(R.id.ivPainPen_back)
    void backPaint() {
        if (graffitiView != null) {
            graffitiView.undo();
        }
    }

    @OnClick(R.id.ivCancel)
    void closePaint() {
        if (editCallback != null) {
            editCallback.onClose();
        }

    }

    /**
     * Switches the pen to eraser and shows the eraser selected with a tinted icon, then clears the
     * selected look of the current color tab and the hand button; needs graffitiView set and a tab
     * selected.
     */
    @OnClick(R.id.ivEraser)
    void eraserPaint() {
        graffitiView.setPen(GraffitiView.PenType.ERASER);
        eraserBtn.setSelected(true);
        Drawable simpleBrush = DrawableUtils.tintDrawable(MainApplication.getContext(),
                R.drawable.icon_simple_brush, getResources().getColor(R.drawable.com_facebook_button_send_icon_white));
        eraserBtn.setImageDrawable(simpleBrush);
        TabLayout.Tab tab = colorTabLayout.getTabAt(colorTabLayout.getSelectedTabPosition());
        // The custom view is the inflated item_color_tab layout, so clearing its selected state
        // also clears it on the child icon.
        tab.getCustomView().setSelected(false);
        handBtn.setSelected(false);
        handBtn.setImageResource(R.drawable.icon_hand);
    }

    @OnClick(R.id.ivPainPen_forward)
    void forwardPaint() {
        if (graffitiView != null) {
            graffitiView.redo();
        }
    }

    /**
     * Marks the hand button selected and selects the current tab again; TabLayout reports an
     * already selected tab through onTabReselected, so the tab listener decides what this does.
     */
    @OnClick(R.id.ivHand)
    void handPaint() {
        handBtn.setSelected(true);
        Drawable handIcon = DrawableUtils.tintDrawable(MainApplication.getContext(),
                R.drawable.icon_hand, getResources().getColor(R.drawable.com_facebook_button_send_icon_white));
        handBtn.setImageDrawable(handIcon);
        TabLayout.Tab tab = colorTabLayout.getTabAt(colorTabLayout.getSelectedTabPosition());
        tab.select();
    }

    @OnClick(R.id.save_layout)
    void savePaint() {
        if (editCallback != null) {
            editCallback.onSave();
        }

    }

    public void setEditViewLevel2Listener(EditLevel2Listener listener) {
        this.editCallback = listener;
    }

    public void setGraffitiView(GraffitiView graffitiView) {
        this.graffitiView = graffitiView;
    }

    /**
     * Events reach the outer code only while this is set; with null, onMosaicSelected drops them
     * and leaves the save button alone.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSaveButtonState(boolean enable) {
        // The button is kept enabled whatever state is requested.
        saveButton.setEnabled(true);
        ((TextView) saveButton).setTextColor(getResources().getColor(R.drawable.bg_text_overlay));
    }


    /**
     * ButterKnife.bind has to follow inflate so the ids resolve, and the tab listener is attached
     * here so that the tab selections setSourceBitmap makes later reach it.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_paint_pen_list, this);
        ButterKnife.bind(this);
        // The model gets this view as its listener, so its selections come back through
        // onMosaicSelected.
        mosaicModel = new BrushModel(getContext());
        mosaicModel.setListener(this);
        colorTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        colorTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        colorTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // A zero indicator height hides the underline; the selected state of each custom tab view
        // marks the choice instead.
        colorTabLayout.setSelectedTabIndicatorHeight(0);
        eraserBtn.setSelected(false);
        eraserBtn.setImageResource(R.drawable.icon_simple_brush);
        // Starts in hand mode with the eraser unselected, the same state resetDefaults restores.
        handBtn.setSelected(true);
        Drawable handIcon = DrawableUtils.tintDrawable(MainApplication.getContext(),
                R.drawable.icon_hand, getResources().getColor(R.drawable.com_facebook_button_send_icon_white));
        handBtn.setImageDrawable(handIcon);
        radioGroup.setListener(new RadioChangeHandler(this));
    }

    /**
     * Restores the brush pen, size 45 and the mosaic bitmap as paint source, resets the size bar,
     * and shows undo disabled; if setSourceBitmap has not run yet, setColor receives a null
     * bitmap.
     */
    public void resetDefaults() {
        graffitiView.setPen(GraffitiView.PenType.BRUSH);
        graffitiView.setPaintSize(45.0f);
        graffitiView.setColor(mosaicBitmap);
        eraserBtn.setSelected(false);
        eraserBtn.setImageResource(R.drawable.icon_simple_brush);
        handBtn.setSelected(true);
        Drawable handIcon = DrawableUtils.tintDrawable(MainApplication.getContext(),
                R.drawable.icon_hand, getResources().getColor(R.drawable.com_facebook_button_send_icon_white));
        handBtn.setImageDrawable(handIcon);
        radioGroup.reset();

        // Only the icons change here; the GraffitiView's own history is not touched.
        undoView.setImageResource(R.drawable.icon_painpen_undo_disable);
        forwardView.setImageResource(R.drawable.icon_painpen_forward);
    }


    public void setUndoState(boolean enable) {
        if (enable) {
            undoView.setImageResource(R.drawable.icon_painpen_undo);
        } else {
            undoView.setImageResource(R.drawable.icon_painpen_undo_disable);
        }
    }

    /**
     * The names run the other way from undo: icon_painpen_forward is the disabled look and
     * icon_painpen_forward_enable the active one.
     */
    public void setForwardState(boolean enable) {
        if (enable) {
            forwardView.setImageResource(R.drawable.icon_painpen_forward_enable);
        } else {
            forwardView.setImageResource(R.drawable.icon_painpen_forward);
        }
    }

    /**
     * Can be called again for a new source: the list is built once, the tabs are removed and
     * re-added, and tab 0 then shows the new mosaic bitmap.
     */
    public void setSourceBitmap(Bitmap sourceBitmap) {
        mosaicBitmap = MosaicBitmapUtils.createMosaicBitmap(sourceBitmap, null, 40);
        // Entry 0 shows the mosaic bitmap itself instead of a drawable.
        if (colorList == null) {
            colorList = Arrays.asList(0, R.drawable.icon_paintpen_color_nagative,
                    R.drawable.icon_paintpen_color_white2,
                    R.drawable.icon_paintpen_color_white,
                    R.drawable.icon_paintpen_color_kao,
                    R.drawable.icon_paintpen_color_red,
                    R.drawable.icon_paintpen_color_jace,
                    R.drawable.icon_paintpen_color_orange,
                    R.drawable.icon_paintpen_color_green,
                    R.drawable.icon_paintpen_color_purple);
        }
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        colorTabLayout.removeAllTabs();
        for (int i = 0; i < colorList.size(); i++) {
            // The raw List holds Integers, hence the cast; the 0 in slot 0 reaches addColorTab as
            // the mosaic marker.
            int iconRes = (Integer) colorList.get(i);
            addColorTab(i, iconRes);
        }
        // getTabAt gives null only for an index outside the strip, which the ten-entry list rules
        // out; selecting tab 0 makes the mosaic the first choice.
        TabLayout.Tab tab = colorTabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
        saveButton.setEnabled(true);
    }

    /**
     * Tab tag holds the list index. The custom view's tag holds its ImageView.
     */
    private void addColorTab(int index, int iconRes) {
        TabLayout.Tab tab = colorTabLayout.newTab();
        // Inflated without a parent; the view is attached only through setCustomView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_color_tab, null, false);
        ImageView imageView = view.findViewById(R.id.iv_color);
        // 0 is never a valid resource id, so it marks the mosaic entry: index 0 shows
        // mosaicBitmap, index 1 shows icon_paintpen_color_nagative.
        if (iconRes == 0) {
            imageView.setImageBitmap(mosaicBitmap);
        } else {
            imageView.setImageResource(iconRes);
        }
        view.setTag(imageView);
        imageView.setSelected(false);
        tab.setCustomView(view);
        tab.setTag(index);
        colorTabLayout.addTab(tab);
    }


    /**
     * Any value other than VISIBLE, INVISIBLE included, sets the panel to GONE, so it takes no
     * layout space.
     */
    public void setViewVisibility(int visibility) {
        if (visibility == VISIBLE) {
            setVisibility(VISIBLE);
            setSaveButtonState(false);
        } else {
            setVisibility(GONE);
        }
        setSaveButtonState(false);
    }


    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * already exists when initView attaches it.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new PaintMosaicTabListener(this);

    /**
     * Called by mosaicModel; it forwards the state and refreshes the save button only when an
     * outer listener is set.
     */
    @Override
    public void onMosaicSelected(BrushState mosaicColor) {
        if (listener != null) {
            listener.onMosaicChanged(mosaicColor);
            setSaveButtonState(true);
        }
    }

    public interface Listener {
        void onMosaicChanged(BrushState mosaicState);

    }

    Context context;
    private BrushModel mosaicModel;
    /**
     * Raw list of Integer drawable ids built on the first setSourceBitmap call, with 0 in slot 0
     * standing for the mosaic tile.
     */
    List colorList;
}
