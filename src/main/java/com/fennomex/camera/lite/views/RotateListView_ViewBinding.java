/*
 * Connects RotateListView's fields and click handlers to its inflated children. The constructor
 * looks up each required view, assigns it to the target's field where there is one, and attaches a
 * DebouncingOnClickListener that calls the matching handler on the target. Each clickable view is
 * also kept in a private field, so unbind() can detach the listeners after clearing the target's
 * fields.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class RotateListView_ViewBinding implements Unbinder {
  private RotateListView target;

  private View rotateLeftView;
  private View saveView;
  private View rotateRightView;
  private View resetView;
  private View editIndividualView;

  @UiThread
  public RotateListView_ViewBinding(RotateListView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method in that error, and castView uses it the same way when the type does not match.
    view = Utils.findRequiredView(source, R.id.rotate_left_button, "field 'rotateLeftButton' and method 'onClickRotateLeft'");
    target.rotateLeftButton = Utils.castView(view, R.id.rotate_left_button, "field 'rotateLeftButton'", RelativeLayout.class);
    rotateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRotateLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_rotate, "field 'saveButton' and method 'onClickEditIndividualSave'");
    // saveButton is declared as a plain View, so no cast is needed.
    target.saveButton = view;
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditIndividualSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.rotate_right_button, "field 'rotateRightButton' and method 'onClickRotateRight'");
    target.rotateRightButton = Utils.castView(view, R.id.rotate_right_button, "field 'rotateRightButton'", RelativeLayout.class);
    rotateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRotateRight();
      }
    });
    // The seek bar and the control row have no click handler, so only the target's fields are set
    // and no view is kept for unbind.
    target.angle_seekbar = Utils.findRequiredViewAsType(source, R.id.angle_seekbar, "field 'angle_seekbar'", SeekBarView.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_reset, "field 'edit_reset' and method 'onClickRotatReset'");
    target.edit_reset = Utils.castView(view, R.id.edit_reset, "field 'edit_reset'", ImageView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRotatReset();
      }
    });
    // edit_individual_ll is bound only to a method, with no field on the target.
    view = Utils.findRequiredView(source, R.id.edit_individual_ll, "method 'onClickEditIndividual'");
    editIndividualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditIndividual();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RotateListView target = this.target;
    // target doubles as the bound flag, so a second unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rotateLeftButton = null;
    target.saveButton = null;
    target.rotateRightButton = null;
    target.angle_seekbar = null;
    target.llControl = null;
    target.edit_reset = null;

    // The anonymous listeners capture the target, so removing them drops the views' references to
    // it.
    rotateLeftView.setOnClickListener(null);
    rotateLeftView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    rotateRightView.setOnClickListener(null);
    rotateRightView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    editIndividualView.setOnClickListener(null);
    editIndividualView = null;
  }
}
