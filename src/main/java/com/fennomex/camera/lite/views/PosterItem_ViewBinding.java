/*
 * Sets PosterItem's two image fields from the inflated layout and clears them again on unbind; no
 * click listeners are involved. A missing or wrongly typed id throws in the constructor, and a
 * second unbind throws IllegalStateException.
 */
package com.fennomex.camera.lite.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class PosterItem_ViewBinding implements Unbinder {
  private PosterItem target;

  @UiThread
  public PosterItem_ViewBinding(PosterItem target, View source) {
    this.target = target;

    target.posterThumbnailImage = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'posterThumbnailImage'", ImageView.class);
    target.posterSelectionImage = Utils.findRequiredViewAsType(source, R.id.img_poster_selection, "field 'posterSelectionImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind fail the check above.
    this.target = null;

    target.posterThumbnailImage = null;
    target.posterSelectionImage = null;
  }
}
