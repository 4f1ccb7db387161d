/*
 * Shows a popup bubble menu next to an anchor view. A Builder collects label and icon resource
 * arrays, a direction code and a click callback. show() builds a BubbleMenuView, picks its
 * background from the direction, and adds one row per label with dividers between rows. It then
 * wraps the view in a focusable PopupWindow and places it relative to the anchor's screen
 * position, which is captured when the Builder is created. Each row stores its index as a tag, and
 * onClick passes that index to the callback once ClickUtils allows the click.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennomex.camera.widget.R;
import com.fennomex.camera.lite.utils.ClickUtils;
import org.uma.utils.ScreenUtils;

public class BubbleMenuView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private MenuClickCallback menuClickCallback;
    private final int rowHeight;
    private final int iconSize;
    private final int dividerHeight;
    private final int dividerMargin;

    public BubbleMenuView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        // Sizes are converted to pixels once here. The 25dp iconSize is used only as the row's
        // left and right padding, not as the image size.
        iconSize = ScreenUtils.dpToPx(this.context, 25);
        rowHeight = ScreenUtils.dpToPx(this.context, 40);
        dividerHeight = ScreenUtils.dpToPx(this.context, 0.5f);
        dividerMargin = ScreenUtils.dpToPx(this.context, 8);

    }

    // 6 points the bubble left-down, 1 up, anything else down
    private void setDirection(int direction) {
        if (direction == 6) {
            setBackground(context.getResources().getDrawable(R.drawable.square_direction_left_down_bubble_bg));
        } else if (direction == 1) {
            setBackground(context.getResources().getDrawable(R.drawable.square_direction_up_bubble_bg));
        } else {
            setBackground(context.getResources().getDrawable(R.drawable.square_direction_down_bubble_bg));
        }
    }

    private void setMenuClickCallback(MenuClickCallback menuClickCallback) {
        this.menuClickCallback = menuClickCallback;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        if (menuClickCallback != null) {
            // Only item rows register this listener, and addItemRow tags each row with its Integer
            // index, so the unboxing cast always finds a tag here.
            int index = (int) v.getTag();
            menuClickCallback.onMenuItemClick(index);
        }
    }

    public static Builder createBuilder(final View anchor) {
        return new Builder(anchor);
    }

    private void addItemRow(int label, int icon, int index) {
        // Each row is a horizontal layout holding an optional icon and a single-line label, with a
        // fixed height of rowHeight (40dp).
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(iconSize, 0, iconSize, 0);

        layout.setOrientation(HORIZONTAL);
        layout.setOnClickListener(this);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                rowHeight
        );
        addView(layout, params);
        // setItems passes -1 when the icons array is shorter than labels, so those rows show only
        // the label.
        if (icon > 0) {
            ImageView img = new ImageView(context);
            // This local variable hides the field, so the image is 20dp square while the 25dp
            // field only pads the row.
            int iconSize = ScreenUtils.dpToPx(context, 20);
            LayoutParams iconLayoutParams = new LayoutParams(iconSize, iconSize);
            iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            img.setImageDrawable(context.getResources().getDrawable(icon));
            layout.addView(img, iconLayoutParams);
        }

        TextView itemLabel = new TextView(context);
        // The label is an int, so setText treats it as a string resource id.
        itemLabel.setText(label);
        itemLabel.setTextSize(14);
        itemLabel.setTextColor(Color.BLACK);
        itemLabel.setMaxLines(1);
        itemLabel.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER_VERTICAL;
        labelParams.setMarginStart(ScreenUtils.dpToPx(context, 4));
        layout.addView(itemLabel, labelParams);
        layout.setTag(index);
    }

    private void addDivider() {
        View divider = new View(context);
        divider.setBackgroundColor(0xFFEFEFEF);
        MarginLayoutParams params = new MarginLayoutParams(
                LayoutParams.MATCH_PARENT,
                dividerHeight
        );
        // The divider spans the menu width minus 8dp on each side, at a height of 0.5dp.
        params.rightMargin = params.leftMargin = dividerMargin;
        addView(divider, params);
    }

    private void setItems(int[] labels, int[] icons) {
        // Clearing first means a second call replaces the rows instead of adding to them. If
        // either array is null, the menu is left empty.
        removeAllViews();
        if (labels == null || icons == null) {
            return;
        }
        // Example: with 3 labels and 2 icons, rows 0 and 1 get icons, row 2 gets -1, and dividers
        // follow rows 0 and 1 only, giving row, divider, row, divider, row.
        for (int i = 0; i < labels.length; i++) {
            int icon = -1;
            if (i < icons.length) {
                icon = icons[i];
            }
            addItemRow(labels[i], icon, i);
            if (i != labels.length - 1) {
                addDivider();
            }
        }
    }

    public interface MenuClickCallback {
        void onMenuItemClick(int index);
    }

    public static class Builder {
        private Context context;
        private int[] labels;
        public Builder setLabels(int[] labels) {
            this.labels = labels;
            return this;
        }

        private int[] icons;

        public Builder setIcons(int[] icons) {
            this.icons = icons;
            return this;
        }

        private MenuClickCallback clickCallback;
        private int direction;

        private View anchor;
        private int[] location = new int[2];

        private Builder(View anchor) {
            this.context = anchor.getContext();
            this.anchor = anchor;
            // The anchor's screen position is read once here, so show() places the popup where the
            // anchor was when the Builder was created.
            anchor.getLocationOnScreen(location);
        }

        public Builder setDirection(final int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setClickCallback(MenuClickCallback clickCallback) {
            this.clickCallback = clickCallback;
            return this;
        }

        public PopupWindow show() {
            BubbleMenuView menuView =
                    new BubbleMenuView(anchor.getContext());
            menuView.setDirection(this.direction);
            menuView.setItems(labels, icons);
            menuView.setMenuClickCallback(this.clickCallback);
            // Focusable and outside-touchable together let a tap outside the bubble dismiss it.
            PopupWindow popup = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            int count = labels.length;
            // For every direction, the popup's left edge sits 16dp left of the anchor's left edge.
            int offset = ScreenUtils.dpToPx(context, 16);
            if (this.direction == 6) {
                // For direction 6, the popup's top sits 8dp above the anchor's bottom, so it
                // overlaps the anchor slightly. This relies on the anchor having been measured
                // already.
                int yOffset = this.anchor.getMeasuredHeight() - ScreenUtils.dpToPx(context, 8);
                popup.showAtLocation(this.anchor, Gravity.START|Gravity.TOP, this.location[0] - offset, this.location[1] + yOffset);
            } else if (this.direction == 1) {
                // For direction 1, the popup is lifted above the anchor by an estimated height:
                // 40dp per row plus 6dp plus 6dp. For example, 3 items at density 2 give 240 + 12
                // + 12 = 264px above the anchor's top.
                int yOffset = count * ScreenUtils.dpToPx(context, 40)
                        + ScreenUtils.dpToPx(context, 6)
                        + ScreenUtils.dpToPx(context, 6);
                popup.showAtLocation(this.anchor, Gravity.START|Gravity.TOP, this.location[0] - offset, this.location[1] - yOffset);
            } else {
                // For any other direction, the popup's top sits exactly at the anchor's bottom
                // edge.
                int yOffset = this.anchor.getMeasuredHeight();
                popup.showAtLocation(this.anchor, Gravity.START|Gravity.TOP, this.location[0] - offset, this.location[1] + yOffset);
            }
            return popup;
        }

    }
}
