/*
 * Assigns the views with ids img_top and img_face from source to MakeupOverlayView's
 * package-private fields, failing if either is absent, and unbind clears them. A second unbind
 * throws because target is already null.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class MakeupOverlayView_ViewBinding implements Unbinder {
  private MakeupOverlayView target;

  @UiThread
  public MakeupOverlayView_ViewBinding(MakeupOverlayView target, View source) {
    this.target = target;

    target.imgTop = Utils.findRequiredView(source, R.id.img_top, "field 'imgTop'");
    target.imgFace = Utils.findRequiredView(source, R.id.img_face, "field 'imgFace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeupOverlayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTop = null;
    target.imgFace = null;
  }
}
