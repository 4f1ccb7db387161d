/*
 * Turns a tap on one of the doodle panel's colour tabs into drawing state. The tab's tag is an
 * index into the panel's colorList. The graffiti view is switched to pen mode with that colour,
 * the eraser button is cleared, and the hand button is selected and tinted. The listener reads and
 * writes the panel's package-visible fields directly, so those fields must be set before any tab
 * is picked.
 */
package com.fennomex.camera.lite.views;

import com.google.android.material.tabs.TabLayout;
import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.graffiti.GraffitiView;
import com.fennomex.camera.lite.utils.DrawableUtils;

/**
 * Tab callbacks for PaintBrushListView. Selected and reselected apply the same pen, eraser, colour
 * and hand-button updates.
 */
class PaintBrushColorTabListener implements TabLayout.OnTabSelectedListener {
      /**
       * The panel whose graffiti view, buttons and colour list each callback changes.
       */
      final PaintBrushListView paintBrushListView;

      PaintBrushColorTabListener(PaintBrushListView paintBrushListView){
            this.paintBrushListView = paintBrushListView;
      }

      /**
       * Leaving a tab changes nothing, because the tab picked next sets the new state itself.
       */
      @Override public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
            // Only a reselect marks the custom view as selected before the shared updates.
            tab.getCustomView().setSelected(true);
            // tab.getTag() must be an Integer usable as a colorList index; any other type fails this
            // cast.
            Integer index = (Integer)tab.getTag();
            // Picking a colour switches back to the pen and clears the eraser highlight.
            paintBrushListView.graffitiView.setPen(GraffitiView.PenType.PEN);
            paintBrushListView.eraserBtn.setSelected(false);
            // Resets the eraser to its untinted selector icon to go with the cleared selection.
            paintBrushListView.eraserBtn.setImageResource(R.drawable.selector_eraser_icon);
            // An index outside colorList's range throws here, after the pen and eraser have
            // already been changed.
            paintBrushListView.graffitiView.setColor(paintBrushListView.colorList.get(index));
            // The hand button ends up selected and tinted after any colour pick.
            paintBrushListView.handBtn.setSelected(true);
            paintBrushListView.handBtn.setImageDrawable(DrawableUtils.tintDrawable(MainApplication.getContext(), R.drawable.selector_hand_icon, paintBrushListView.getResources().getColor(R.drawable.com_facebook_button_send_icon_white)));
      }

      /**
       * Runs the same steps as a reselect but leaves the custom view's selected flag alone, so a
       * change to either method must be copied to the other.
       */
      @Override public void onTabSelected(TabLayout.Tab tab) {
            // The tag must be an Integer index into colorList, as in the reselect path.
            Integer index = (Integer)tab.getTag();
            paintBrushListView.graffitiView.setPen(GraffitiView.PenType.PEN);
            paintBrushListView.eraserBtn.setSelected(false);
            paintBrushListView.eraserBtn.setImageResource(R.drawable.selector_eraser_icon);
            paintBrushListView.graffitiView.setColor(paintBrushListView.colorList.get(index));
            paintBrushListView.handBtn.setSelected(true);
            paintBrushListView.handBtn.setImageDrawable(DrawableUtils.tintDrawable(MainApplication.getContext(), R.drawable.selector_hand_icon, paintBrushListView.getResources().getColor(R.drawable.com_facebook_button_send_icon_white)));
      }
}
