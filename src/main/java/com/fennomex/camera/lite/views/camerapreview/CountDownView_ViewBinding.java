/*
 * Butter Knife binder for the countdown view. The constructor finds the seconds TextView by id and
 * throws if it is missing or of another type. unbind clears the field and throws on a second call.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class CountDownView_ViewBinding implements Unbinder {
  private CountDownView target;

  @UiThread
  public CountDownView_ViewBinding(CountDownView target, View source) {
    this.target = target;

    target.mRemainingSecondsView = Utils.findRequiredViewAsType(source, R.id.remaining_seconds, "field 'mRemainingSecondsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemainingSecondsView = null;
  }
}
