package com.fennomex.camera.lite.mirror;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Sets MirrorScrollView's fields and click handlers. unbind undoes this and may run only once.
 */
public class MirrorScrollView_ViewBinding implements Unbinder {
  private MirrorScrollView target;

  private View view2131296848;

  private View view2131296853;

  @UiThread
  public MirrorScrollView_ViewBinding(final MirrorScrollView target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has a different type, and the string names the field in
    // that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297310, "field 'recyclerView'", RecyclerView.class);
    target.bottomActionContainer = Utils.findRequiredViewAsType(source, 2131296844, "field 'bottomActionContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, 2131296848, "method 'onClose'");
    view2131296848 = view;
    view.setOnClickListener(new CloseClickListener(this, target));
    view = Utils.findRequiredView(source, 2131296853, "method 'onSave'");
    view2131296853 = view;
    view.setOnClickListener(new SaveClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MirrorScrollView target = this.target;
    // target is nulled first, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.bottomActionContainer = null;

    // Removing the handlers drops the views' references to the target.
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
  }
}
