/*
 * ButterKnife binding for HomePromotionDialog. It assigns the four view fields and routes clicks
 * on tv_open and iv_cover to onActionButClick and on iv_close to onCloseButClick, each through a
 * debouncing listener. unbind clears the fields and listeners, and a second call throws.
 */
package com.fennomex.camera.lite.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class HomePromotionDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private HomePromotionDialog target;

  /**
   * Each view is kept only so unbind can detach its click listener.
   */
  private View actionButView;

  private View imageView;

  private View closeButView;

  @UiThread
  public HomePromotionDialog_ViewBinding(HomePromotionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method in its
    // message.
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'mActionBut' and method 'onActionButClick'");
    target.mActionBut = Utils.castView(view, R.id.tv_open, "field 'mActionBut'", TextView.class);
    actionButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButClick();
      }
    });
    // The cover image runs the same action handler as the open button.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'mImageView' and method 'onActionButClick'");
    target.mImageView = Utils.castView(view, R.id.iv_cover, "field 'mImageView'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButClick();
      }
    });
    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTxt'", TextView.class);
    target.mAdIcon = Utils.findRequiredViewAsType(source, R.id.recommend_app_name, "field 'mAdIcon'", TextView.class);
    // The close view gets no field, only its click handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseButClick'");
    closeButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePromotionDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the teardown, so a repeated call fails the check above.
    this.target = null;

    target.mActionBut = null;
    target.mImageView = null;
    target.mContentTxt = null;
    target.mAdIcon = null;

    actionButView.setOnClickListener(null);
    actionButView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    closeButView.setOnClickListener(null);
    closeButView = null;
  }
}
