/*
 * Butter Knife binder that fills the face-swap view's five view fields from an inflated layout and
 * later clears them. The constructor looks up each field by id and casts it to the field's type,
 * and unbind sets them all back to null.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.views.focus.FocusRingView;

public class CameraFaceSwapView_ViewBinding implements Unbinder {
  private CameraFaceSwapView target;

  @UiThread
  public CameraFaceSwapView_ViewBinding(CameraFaceSwapView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is of another
    // type; the quoted text only names the field in that error.
    target.mGLView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'mGLView'", GLView.class);
    target.mZoomRenderer = Utils.findRequiredViewAsType(source, R.id.zoom_renderer, "field 'mZoomRenderer'", ZoomRenderer.class);
    target.focusRing = Utils.findRequiredViewAsType(source, R.id.focus_ring, "field 'focusRing'", FocusRingView.class);
    target.albumDisplayView = Utils.findRequiredViewAsType(source, R.id.album_display_view, "field 'albumDisplayView'", OverlayImageView.class);
    target.mCameraRenderer = Utils.findRequiredViewAsType(source, R.id.camera_renderer, "field 'mCameraRenderer'", CameraRenderer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraFaceSwapView target = this.target;
    // A second unbind finds target already null and throws, so each binder can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGLView = null;
    target.mZoomRenderer = null;
    target.focusRing = null;
    target.albumDisplayView = null;
    target.mCameraRenderer = null;
  }
}
