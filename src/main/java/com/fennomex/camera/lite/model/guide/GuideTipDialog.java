/*
 * Builds a text popup from builder settings and places it against an anchor view when shown. build
 * makes the popup at once, so the context's colours and density are read then. show measures the
 * text to place it: below the anchor by default, or above it for Gravity.TOP. Dismissal by a touch
 * inside or outside and the dialog animation are each opt-in.
 */
package com.fennomex.camera.lite.model.guide;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennomex.camera.lite.R;

/** A tip shown beside a view, above it (Gravity.TOP) or below it. */
public class GuideTipDialog {
    private final PopupWindow popup;
    private final View anchor;
    private final int gravity;

    /**
     * Reached only through Builder.build.
     */
    GuideTipDialog(Builder builder) {
        anchor = builder.anchor;
        gravity = builder.gravity;
        TextView tip = new TextView(builder.context);
        tip.setText(builder.text);
        tip.setTextColor(builder.context.getResources().getColor(R.color.guide_tip_text));
        tip.setBackgroundColor(builder.context.getResources().getColor(R.color.guide_tip_bg));
        // 8 dp turned into pixels: at density 2.0 this is 16 px on every side.
        int padding = Math.round(8 * builder.context.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A drawable of colour 0, fully transparent.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        if (builder.dismissOnInsideTouch) {
            tip.setOnClickListener(v -> dismiss());
        }
        if (builder.animated) {
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
        }
    }

    public void show() {
        View content = popup.getContentView();
        // Measured unconstrained so its full height is known before it is placed.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown puts the popup under the anchor; moving up by the anchor's height plus
        // the tip's puts the tip's bottom at the anchor's top. Example: a 100 px anchor and a 60
        // px tip give -160.
        int y = gravity == Gravity.TOP ? -anchor.getHeight() - content.getMeasuredHeight() : 0;
        // The anchor must be set and attached to a window by now.
        popup.showAsDropDown(anchor, 0, y);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public static class Builder {
        final Context context;
        View anchor;
        String text;
        /**
         * Any value other than Gravity.TOP places the tip below.
         */
        int gravity = Gravity.BOTTOM;
        boolean animated;
        boolean dismissOnInsideTouch;
        boolean dismissOnOutsideTouch;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder setDismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder setDismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public GuideTipDialog build() {
            return new GuideTipDialog(this);
        }
    }
}
