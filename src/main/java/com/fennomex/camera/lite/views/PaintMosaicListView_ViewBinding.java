/*
 * Connects the fields and click methods of PaintMosaicListView to views in its inflated layout,
 * and can undo that once. The constructor looks up each id in source, throws when a required view
 * is missing or has the wrong type, stores the views in the target's fields, and gives six views
 * DebouncingOnClickListener callbacks that call the matching package-private methods. It keeps its
 * own references to the clickable views, so unbind can still clear their listeners after it has
 * nulled the target's fields. A second unbind throws IllegalStateException.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.widget.PaintSizeChoiceBar;

public class PaintMosaicListView_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which also marks the bindings as cleared.
   */
  private PaintMosaicListView target;

  private View viewEraser;

  private View viewHand;

  private View viewUndo;

  private View viewForward;

  private View viewSave;

  /**
   * ivCancel has a click method but no field, so this is the only reference kept to it.
   */
  private View viewClose;

  /**
   * The quoted strings only name the field and method in the exception message when an id cannot
   * be found or cast.
   */
  @UiThread
  public PaintMosaicListView_ViewBinding(final PaintMosaicListView target, View source) {
    this.target = target;

    View view;
    target.colorTabLayout = Utils.findRequiredViewAsType(source, R.id.tvTabLayout, "field 'colorTabLayout'", TabLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", PaintSizeChoiceBar.class);
    // Views that have both a field and a click method are looked up once and then cast, so an
    // error message names both.
    view = Utils.findRequiredView(source, R.id.ivEraser, "field 'eraserBtn' and method 'eraserPaint'");
    target.eraserBtn = Utils.castView(view, R.id.ivEraser, "field 'eraserBtn'", ImageView.class);
    viewEraser = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until a reset posted
    // to the main thread runs, so a quick double tap calls eraserPaint once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eraserPaint();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHand, "field 'handBtn' and method 'handPaint'");
    target.handBtn = Utils.castView(view, R.id.ivHand, "field 'handBtn'", ImageView.class);
    viewHand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handPaint();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPainPen_back, "field 'undoView' and method 'backPaint'");
    target.undoView = Utils.castView(view, R.id.ivPainPen_back, "field 'undoView'", ImageView.class);
    viewUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPaint();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPainPen_forward, "field 'forwardView' and method 'forwardPaint'");
    target.forwardView = Utils.castView(view, R.id.ivPainPen_forward, "field 'forwardView'", ImageView.class);
    viewForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forwardPaint();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_layout, "field 'saveButton' and method 'savePaint'");
    // saveButton is declared as a plain View, so no cast is done here; PaintMosaicListView casts
    // it to TextView itself.
    target.saveButton = view;
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePaint();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCancel, "method 'closePaint'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePaint();
      }
    });
  }

  /**
   * Clears the target's fields first, then detaches the listeners through the references held in
   * this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaintMosaicListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorTabLayout = null;
    target.radioGroup = null;
    target.eraserBtn = null;
    target.handBtn = null;
    target.undoView = null;
    target.forwardView = null;
    target.saveButton = null;

    viewEraser.setOnClickListener(null);
    viewEraser = null;
    viewHand.setOnClickListener(null);
    viewHand = null;
    viewUndo.setOnClickListener(null);
    viewUndo = null;
    viewForward.setOnClickListener(null);
    viewForward = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
