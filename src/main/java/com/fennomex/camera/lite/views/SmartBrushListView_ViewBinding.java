/*
 * Binds SmartBrushListView's views by id and routes clicks on the eraser, hand-paint and save
 * views to eraserPaint, handPaint and savePaint. Each clickable view is also kept in a field here,
 * so unbind can remove its listener after the target's fields are cleared. Required lookups throw,
 * naming the field and method, when an id is missing or a view has the wrong type.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class SmartBrushListView_ViewBinding implements Unbinder {
  private SmartBrushListView target;

  /**
   * Kept apart from target's fields because unbind nulls those before it detaches the click
   * listeners.
   */
  private View eraserView;
  private View handView;
  private View saveView;

  @UiThread
  public SmartBrushListView_ViewBinding(SmartBrushListView target, View source) {
    this.target = target;

    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.eraser, "field 'eraserBtn' and method 'eraserPaint'");
    target.eraserBtn = view;
    eraserView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling eraserPaint. The
    // target's own enabled and null checks still apply after that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eraserPaint();
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_paint, "field 'handBtn' and method 'handPaint'");
    target.handBtn = view;
    handView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handPaint();
      }
    });
    target.mIvSmartCrop = Utils.findRequiredViewAsType(source, R.id.iv_smart_crop, "field 'mIvSmartCrop'", ImageView.class);
    target.mTvSmartCrop = Utils.findRequiredViewAsType(source, R.id.tv_smart_crop, "field 'mTvSmartCrop'", TextView.class);
    target.mIvEraser = Utils.findRequiredViewAsType(source, R.id.iv_eraser, "field 'mIvEraser'", ImageView.class);
    target.mTvEraser = Utils.findRequiredViewAsType(source, R.id.tv_eraser, "field 'mTvEraser'", TextView.class);
    // controlLayout and seekBarLayout are found as plain Views with no type check, unlike the
    // typed fields above.
    target.controlLayout = Utils.findRequiredView(source, R.id.sv_smart_crop, "field 'controlLayout'");
    target.seekBarLayout = Utils.findRequiredView(source, R.id.v_seekbar_bottom, "field 'seekBarLayout'");
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'savePaint'");
    target.saveButton = view;
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePaint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartBrushListView target = this.target;
    // Throws on a second call, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.eraserBtn = null;
    target.handBtn = null;
    target.mIvSmartCrop = null;
    target.mTvSmartCrop = null;
    target.mIvEraser = null;
    target.mTvEraser = null;
    target.controlLayout = null;
    target.seekBarLayout = null;
    target.saveButton = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer keep the panel reachable.
    eraserView.setOnClickListener(null);
    eraserView = null;
    handView.setOnClickListener(null);
    handView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
