/*
 * Keeps PaintMosaicListView's pen in step with the chosen tab: each tab tag is an Integer index,
 * where 0 means painting with the mosaic bitmap and any other index looks up an entry in
 * colorList. Both handlers first take the eraser button out of its selected state and set the
 * GraffitiView pen to PEN. They then apply the bitmap or colour and select and tint the hand
 * button, so picking any tab leaves the view in hand-drawing mode. All state lives on the list
 * view; this listener holds only that reference.
 */
package com.fennomex.camera.lite.views;

import android.os.Build;

import com.google.android.material.tabs.TabLayout;
import com.fennomex.camera.common.util.ColorUtils2;
import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.graffiti.GraffitiView;
import com.fennomex.camera.lite.utils.DrawableUtils;

/**
 * Tab callbacks for PaintMosaicListView. Selected and reselected share one body, except that a
 * reselect also marks the custom view as selected.
 */
class PaintMosaicTabListener implements TabLayout.OnTabSelectedListener {
      /**
       * The list view's package-private fields (eraserBtn, handBtn, graffitiView, colorList,
       * mosaicBitmap, context) are read and changed directly through this reference.
       */
      final PaintMosaicListView paintMosaicListView;

      PaintMosaicTabListener(PaintMosaicListView paintMosaicListView){
            this.paintMosaicListView = paintMosaicListView;
      }

      /**
       * Nothing is reverted when a tab is left; the next selection sets the pen, colour and button
       * states afresh.
       */
      @Override public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
            tab.getCustomView().setSelected(true);
            // The comparison below unboxes this value, so a null from tab.getTag() throws
            // NullPointerException.
            Integer index = (Integer)tab.getTag();
            // Clearing the eraser state and restoring its icon before setPen keeps the buttons
            // consistent with the PEN mode set next.
            paintMosaicListView.eraserBtn.setSelected(false);
            paintMosaicListView.eraserBtn.setImageResource(R.drawable.selector_eraser_icon);
            paintMosaicListView.graffitiView.setPen(GraffitiView.PenType.PEN);
            if(index == 0){
                  paintMosaicListView.graffitiView.setColor(paintMosaicListView.mosaicBitmap);
            }else {
                  // Context.getDrawable exists from API 21; older devices go through
                  // Resources.getDrawable for the same resource id.
                  if(Build.VERSION.SDK_INT >= 21){
                        // The colorList entry at this index is a drawable resource id;
                        // ColorUtils2.colorOf turns the loaded drawable into the value passed to
                        // setColor.
                        paintMosaicListView.graffitiView.setColor(ColorUtils2.colorOf(paintMosaicListView.context.getDrawable((Integer) paintMosaicListView.colorList.get(index))));
                  }else {
                        paintMosaicListView.graffitiView.setColor(ColorUtils2.colorOf(paintMosaicListView.context.getResources().getDrawable((Integer) paintMosaicListView.colorList.get(index))));
                  }
            }
            paintMosaicListView.handBtn.setSelected(true);
            paintMosaicListView.handBtn.setImageDrawable(DrawableUtils.tintDrawable(MainApplication.getContext(), R.drawable.selector_hand_icon, paintMosaicListView.getResources().getColor(R.drawable.com_facebook_button_send_icon_white)));
      }

      @Override public void onTabSelected(TabLayout.Tab tab) {
            Integer index = (Integer)tab.getTag();
            paintMosaicListView.eraserBtn.setSelected(false);
            paintMosaicListView.eraserBtn.setImageResource(R.drawable.selector_eraser_icon);
            paintMosaicListView.graffitiView.setPen(GraffitiView.PenType.PEN);
            // This follows the same index rule as onTabReselected: 0 selects the mosaic bitmap and
            // other indexes select colours.
            if(index == 0){
                  paintMosaicListView.graffitiView.setColor(paintMosaicListView.mosaicBitmap);
            }else {
                  if(Build.VERSION.SDK_INT >= 21){
                        paintMosaicListView.graffitiView.setColor(ColorUtils2.colorOf(paintMosaicListView.context.getDrawable((Integer) paintMosaicListView.colorList.get(index))));
                  }else {
                        paintMosaicListView.graffitiView.setColor(ColorUtils2.colorOf(paintMosaicListView.context.getResources().getDrawable((Integer) paintMosaicListView.colorList.get(index))));
                  }
            }            paintMosaicListView.handBtn.setSelected(true);
            paintMosaicListView.handBtn.setImageDrawable(DrawableUtils.tintDrawable(MainApplication.getContext(), R.drawable.selector_hand_icon, paintMosaicListView.getResources().getColor(R.drawable.com_facebook_button_send_icon_white)));
      }
}
