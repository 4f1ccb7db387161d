/*
 * Implements ButterKnife's Unbinder for PaintBrushListView, and ButterKnife.bind(this) in that
 * view looks this class up by its name. The constructor finds each required view under rootView,
 * stores it in the target's field (casting where the field has a view subtype) and attaches a
 * click listener object that holds both this binding and the target. unbind clears those fields
 * and detaches every listener. A missing id or wrong view type fails in the constructor through
 * ButterKnife's Utils, and the quoted description names the field or method concerned.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.widget.PaintSizeChoiceBar;

public class PaintBrushListView_ViewBinding implements Unbinder {
    private PaintBrushListView target;

    /**
     * Clickable views are kept here apart from the target's fields, so unbind can still detach
     * them after those fields are nulled; the close button has no target field at all.
     */
    private View eraserClickView;
    private View handClickView;
    private View undoClickView;
    private View forwardClickView;
    private View saveClickView;
    private View closeClickView;

    /**
     * Must run on the UI thread because it touches views and sets listeners.
     */
    @UiThread
    public PaintBrushListView_ViewBinding(PaintBrushListView target, View rootView) {
        this.target = target;
        // Throws if the id is absent or the view is not of the given class; the message includes
        // the quoted field description.
        target.colorTabLayout = Utils.findRequiredViewAsType(rootView, R.id.layout_tab_color, "field 'colorTabLayout'", TabLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(rootView, R.id.radio_group, "field 'radioGroup'", PaintSizeChoiceBar.class);

        View eraserView = Utils.findRequiredView(rootView, R.id.btn_eraser_paint, "field 'eraserBtn' and method 'eraserPaint'");
        target.eraserBtn = Utils.castView(eraserView, R.id.btn_eraser_paint, "field 'eraserBtn'", ImageView.class);
        eraserClickView = eraserView;
        eraserClickView.setOnClickListener(new PaintBrushEraserClickListener(this, target));

        View handView = Utils.findRequiredView(rootView, R.id.btn_paint_icon, "field 'handBtn' and method 'handPaint'");
        target.handBtn = Utils.castView(handView, R.id.btn_paint_icon, "field 'handBtn'", ImageView.class);
        handClickView = handView;
        handClickView.setOnClickListener(new PaintBrushHandClickListener(this, target));

        View undoView = Utils.findRequiredView(rootView, R.id.btn_back_paint, "field 'undoView' and method 'backPaint'");
        target.undoView = Utils.castView(undoView, R.id.btn_back_paint, "field 'undoView'", ImageView.class);
        undoClickView = undoView;
        undoClickView.setOnClickListener(new PaintBrushBackClickListener(this, target));

        View forwardView = Utils.findRequiredView(rootView, R.id.btn_forward_paint, "field 'forwardView' and method 'forwardPaint'");
        target.forwardView = Utils.castView(forwardView, R.id.btn_forward_paint, "field 'forwardView'", ImageView.class);
        forwardClickView = forwardView;
        forwardClickView.setOnClickListener(new PaintBrushForwardClickListener(this, target));

        View saveView = Utils.findRequiredView(rootView, R.id.btn_save_paint, "field 'saveButton' and method 'savePaint'");
        // saveButton is declared as a plain View, so no cast is made here; PaintBrushListView
        // casts it to TextView when it changes the text colour.
        target.saveButton = saveView;
        saveClickView = saveView;
        saveClickView.setOnClickListener(new PaintBrushSaveClickListener(this, target));

        // The close button has only a click handler and no field on the target.
        View closeView = Utils.findRequiredView(rootView, R.id.btn_close_paint, "method 'closePaint'");
        closeClickView = closeView;
        closeClickView.setOnClickListener(new PaintBrushCloseClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target and clearing this.target first makes a second unbind throw instead of
        // clearing everything again.
        PaintBrushListView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorTabLayout = null;
        target.radioGroup = null;
        target.eraserBtn = null;
        target.handBtn = null;
        target.undoView = null;
        target.forwardView = null;
        target.saveButton = null;

        // The listener objects hold the target, so detaching them stops views that outlive the
        // binding from keeping the panel reachable.
        eraserClickView.setOnClickListener(null);
        eraserClickView = null;
        handClickView.setOnClickListener(null);
        handClickView = null;
        undoClickView.setOnClickListener(null);
        undoClickView = null;
        forwardClickView.setOnClickListener(null);
        forwardClickView = null;
        saveClickView.setOnClickListener(null);
        saveClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
