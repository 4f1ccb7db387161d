/*
 * Connects a TextStickerView to its layout: the constructor finds each required view by id,
 * assigns it to the target's fields and installs click listeners, and unbind reverses this. Views
 * that got listeners are kept in fields so unbind can remove those listeners after the target's
 * own references are cleared.
 */
package com.fennomex.camera.lite.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.views.cameracontrols.MultiToggleViewGroup;
import com.fennomex.camera.lite.widget.ColorPickerBar;
import com.fennomex.camera.lite.widget.CommonSwitchButton;

public class TextStickerView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that as the marker that bindings were already cleared.
   */
  private TextStickerView target;

  private View wordShadowView;
  private View saveView;
  private View closeView;

  @UiThread
  public TextStickerView_ViewBinding(TextStickerView target, View source) {
    this.target = target;

    target.colorPickerBar = Utils.findRequiredViewAsType(source, R.id.color_piker_bar, "field 'colorPickerBar'", ColorPickerBar.class);
    target.boldButton = Utils.findRequiredViewAsType(source, R.id.bold_button, "field 'boldButton'", CommonSwitchButton.class);
    target.shandowButton = Utils.findRequiredViewAsType(source, R.id.show_button, "field 'shandowButton'", CommonSwitchButton.class);
    // One lookup serves both the mWordShadow field and the click listener; castView then checks
    // that it is a MultiToggleViewGroup.
    View view = Utils.findRequiredView(source, R.id.word_shadow, "field 'mWordShadow' and method 'wordShadowChange'");
    target.mWordShadow = Utils.castView(view, R.id.word_shadow, "field 'mWordShadow'", MultiToggleViewGroup.class);
    wordShadowView = view;
    view.setOnClickListener(new TextStickerShadowClickListener(this, target));
    target.mColorTypeView = Utils.findRequiredView(source, R.id.color_type_view, "field 'mColorTypeView'");
    view = Utils.findRequiredView(source, R.id.text_save_button, "field 'saveButton' and method 'saveSticker'");
    target.saveButton = view;
    saveView = view;
    view.setOnClickListener(new TextStickerSaveClickListener(this, target));
    // The back button is bound only for its click listener, so the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.top_back_button, "method 'closeSticker'");
    closeView = view;
    view.setOnClickListener(new TextStickerCloseListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    TextStickerView target = this.target;
    // A second unbind call throws instead of detaching listeners from views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorPickerBar = null;
    target.boldButton = null;
    target.shandowButton = null;
    target.mWordShadow = null;
    target.mColorTypeView = null;
    target.saveButton = null;

    wordShadowView.setOnClickListener(null);
    wordShadowView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
