/*
 * Binds EditWaterMarkStyleView's text field and OK layout from the inflated view tree into the
 * view's fields, and fails if either id is missing or has the wrong type. unbind clears both
 * fields.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class EditWaterMarkStyleView_ViewBinding implements Unbinder {
  private EditWaterMarkStyleView target;

  @UiThread
  public EditWaterMarkStyleView_ViewBinding(EditWaterMarkStyleView target, View source) {
    this.target = target;

    target.watermarkEditText = Utils.findRequiredViewAsType(source, R.id.watermark_edit_text, "field 'watermarkEditText'", EditText.class);
    target.llOk = Utils.findRequiredViewAsType(source, R.id.ll_ok, "field 'llOk'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditWaterMarkStyleView target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.watermarkEditText = null;
    target.llOk = null;
  }
}
