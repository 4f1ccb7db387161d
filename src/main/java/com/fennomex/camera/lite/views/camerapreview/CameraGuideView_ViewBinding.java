/*
 * Butter Knife binder for the guide overlay: the constructor fills its hand image, container and
 * text fields by id, and unbind clears them.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class CameraGuideView_ViewBinding implements Unbinder {
  private CameraGuideView target;

  @UiThread
  public CameraGuideView_ViewBinding(CameraGuideView target, View source) {
    this.target = target;

    target.handView = Utils.findRequiredViewAsType(source, R.id.hand_image, "field 'handView'", ImageView.class);
    // The container is bound as a plain View, so findRequiredView only checks that the id exists
    // and needs no cast.
    target.viewLayout = Utils.findRequiredView(source, R.id.hand_view_container, "field 'viewLayout'");
    target.handText = Utils.findRequiredViewAsType(source, R.id.guide_text, "field 'handText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraGuideView target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handView = null;
    target.viewLayout = null;
    target.handText = null;
  }
}
