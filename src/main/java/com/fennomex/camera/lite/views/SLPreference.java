/*
 * A settings row made of an icon, a title, a summary, a subtitle, an arrow, dividers, a right-hand
 * text and either a check mark or a switch. The constructor inflates the layout, finds the
 * children, reads styled attributes by position and sets the initial look. The mode is fixed at
 * construction, and the switch-only methods throw IllegalStateException in any other mode. Switch
 * changes pass through switchListener, which recolors the row when itemStatusEnabled is true and
 * then calls the outside listener. That listener is removed while the row is detached from the
 * window.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.kyleduo.switchbutton.SwitchButton;
import com.fennomex.camera.lite.R;

public class SLPreference extends RelativeLayout implements
        View.OnClickListener{

    private SwitchButton switchButton;
    private ImageView iconView;
    private TextView explanationView;
    private TextView summaryView;
    private TextView subtitleView;
    private ImageView arrowView;
    private View dividerView;
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private View bottomDividerView;
    private TextView rightTextView;

    private ImageView checkView;
    /**
     * Final and set only in the constructor: 0 in the layout preview, otherwise the styled
     * attribute, which defaults to 0.
     */
    private final int mode;

    private boolean itemStatusEnabled = true;

    public SLPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    final void setItemStatusInner(boolean status) {
        // itemStatusEnabled comes from an attribute and defaults to true. When it is false, switch
        // changes leave the colors as they are.
        if (!itemStatusEnabled) return;
        setItemStatus(status);
    }

    // 1 shows the check mark, 2 the switch, 0 neither
    private void setMode(final int mode) {
        // A mode outside 0 to 2 leaves both views as the layout inflated them.
        if (mode == 1) {
            checkView.setVisibility(VISIBLE);
            switchButton.setVisibility(GONE);
        } else if (mode == 2) {
            checkView.setVisibility(GONE);
            switchButton.setVisibility(VISIBLE);
        } else if (mode == 0) {
            checkView.setVisibility(GONE);
            switchButton.setVisibility(GONE);
        }
    }


    public int getMode() {
        return mode;
    }

    @Override
    public void onClick(View v) {
        // A tap anywhere on the row toggles the switch, which only mode 2 shows.
        if (mode == 2) switchButton.toggle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener taken away on detach comes back when the row is attached again.
        switchButton.setOnCheckedChangeListener(switchListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While detached, switch changes no longer recolor the row or reach
        // onCheckedChangeListener.
        switchButton.setOnCheckedChangeListener(null);
    }

    private void checkMode(int requiredMode) {
        // Guards every method that needs the switch, so calling them on a check-mark or plain row
        // fails fast.
        if (mode != requiredMode) throw new IllegalStateException("mode incorrect");
    }

    public void setChecked(boolean status) {
        checkMode(2);
        // Once the constructor has attached switchListener, a state change here also recolors the
        // row and reaches onCheckedChangeListener.
        switchButton.setChecked(status);
    }

    public void setCheckedImmediately(boolean status) {
        checkMode(2);
        switchButton.setCheckedImmediately(status);
        // The row is recolored directly here, so the colors match the new state without depending
        // on the switch's listener.
        setItemStatusInner(status);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The switch is disabled along with the row, so it can no longer be toggled directly.
        switchButton.setEnabled(enabled);
    }

    public void setExplanation(CharSequence explanation) {
        explanationView.setText(explanation);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setIconTintColorResource(int colorId) {
        // Tints the icon's current drawable in place, so an icon must already be set. Without one,
        // getDrawable returns null.
        Drawable drawable = iconView.getDrawable();
        drawable.setColorFilter(ContextCompat.getColor(getContext(), colorId), PorterDuff.Mode.SRC_ATOP);
        setIcon(drawable);
    }

    public void setIconVisibility(int visibility) {
        if (this.iconView == null) return;
        // Values other than GONE, INVISIBLE and VISIBLE are ignored, and nothing happens if the
        // icon view was never found.
        if (visibility == View.GONE) this.iconView.setVisibility(View.GONE);
        else if (visibility == View.INVISIBLE) this.iconView.setVisibility(View.INVISIBLE);
        else if (visibility == View.VISIBLE) this.iconView.setVisibility(View.VISIBLE);
    }

    public void setItemStatus(boolean status) {
        // Like the tint method, this needs an icon drawable. Both branches tint it in place and
        // reset it on the view.
        Drawable drawable = iconView.getDrawable();
        if (status) {
            explanationView.setTextColor(ContextCompat.getColor(getContext(), R.color.pref_enabled_text));
            drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.pref_enabled_icon), PorterDuff.Mode.SRC_ATOP);
            setIcon(drawable);
        } else {
            explanationView.setTextColor(ContextCompat.getColor(getContext(), R.drawable.smaato_sdk_core_ic_browser_secure_connection));
            drawable.setColorFilter(0xff888888, PorterDuff.Mode.SRC_ATOP);
            setIcon(drawable);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // A listener can only be set in mode 2, since only that mode has a working switch.
        checkMode(2);
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setRightText(CharSequence rightText) {
        if (rightTextView != null) rightTextView.setText(rightText);
    }

    public void setRightTextVisible(int visibility) {
        if (rightTextView != null) rightTextView.setVisibility(visibility);
    }

    public void setSummary(CharSequence summary) {
        // The summary becomes visible even when the text is empty.
        summaryView.setVisibility(VISIBLE);
        summaryView.setText(summary);
    }

    public SLPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_sl_preference, this);

        // In the layout preview, construction stops right after inflating, so every child field
        // stays null there.
        if (isInEditMode()) {
            mode = 0;
            return;
        }

        iconView = findView(this, R.id.pref_ic);
        explanationView = findView(this, R.id.pref_content);
        summaryView = findView(this, R.id.pref_sub);
        subtitleView = findView(this, R.id.pref_stamp);
        switchButton = findView(this, R.id.pref_switch_button);
        arrowView = findView(this, R.id.pref_go_icon);
        checkView = findView(this, R.id.pref_checked);
        dividerView = findView(this, R.id.pref_divider);
        bottomDividerView = findView(this, R.id.pref_bottom_divider);
        rightTextView = findView(this, R.id.pref_right_text);

        // Attributes are read by position in the SLPreference styleable, so these indexes must
        // follow that styleable's declared order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.fennomex.camera.lite.R.styleable.SLPreference);

        int mode = typedArray.getInteger(8, 0);
        this.mode = mode;
        setMode(mode);
        itemStatusEnabled = typedArray.getBoolean(7, true);

        Drawable icon = typedArray.getDrawable(5);
        if (icon != null) {
            int iconTintColor = typedArray.getColor(6, 0);
            // A tint of 0 means no tint, so a fully transparent tint cannot be requested.
            if (iconTintColor != 0) {
                icon.setColorFilter(iconTintColor, PorterDuff.Mode.SRC_ATOP);
            }
            setIcon(icon);
        } else {
            // Without an icon, the icon is hidden and the summary gets padding of its own: 16dp
            // start, 17dp end and 12dp bottom.
            iconView.setVisibility(GONE);
            summaryView.setPadding(dpToPx(getContext(), 16), 0, dpToPx(getContext(), 17), dpToPx(getContext(), 12));
        }

        setExplanation(typedArray.getString(3));
        // -1 marks an absent color. Opaque white is also -1, so a white color attribute is treated
        // as absent.
        int explanationColor = typedArray.getColor(4, -1);
        if (explanationColor != -1) explanationView.setTextColor(explanationColor);

        String summary = typedArray.getString(15);
        if (!TextUtils.isEmpty(summary)) {
            summaryView.setText(summary);
            summaryView.setVisibility(VISIBLE);
        }

        int summaryColor = typedArray.getColor(16, -1);
        if (summaryColor != -1) summaryView.setTextColor(summaryColor);

        String subtitle = typedArray.getString(2);
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(VISIBLE);
        }

        boolean isShowArrow = typedArray.getBoolean(13, false);
        arrowView.setVisibility(isShowArrow ? VISIBLE : GONE);

        boolean isShowDivider = typedArray.getBoolean(12, false);
        dividerView.setVisibility(isShowDivider ? VISIBLE : GONE);

        boolean isShowRightText = typedArray.getBoolean(14, false);
        if (isShowRightText) {
            rightTextView.setVisibility(VISIBLE);
            // The right text's color is read only when the right text is shown.
            int rightColor = typedArray.getColor(9, -1);
            if (rightColor != -1) rightTextView.setTextColor(rightColor);
        }
        // The drawable to the left of the right text is applied even when that text stays hidden,
        // with a padding that defaults to 0px.
        Drawable rightTextCompoundLeftDrawable = typedArray.getDrawable(10);
        if (rightTextCompoundLeftDrawable != null) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(rightTextCompoundLeftDrawable, null, null, null);
            int compoundDrawablePadding = typedArray.getDimensionPixelSize(11, 0);
            rightTextView.setCompoundDrawablePadding(compoundDrawablePadding);
        }

        // This runs before switchListener is attached below, so the initial state neither recolors
        // the row nor fires any callback.
        if (mode == 2) setChecked(typedArray.getBoolean(1, false));
        // In mode 1, the attribute drawable only has to be present. What is shown is always
        // ic_pref_checked, tinted with the enabled icon color.
        if (mode == 1 && typedArray.getDrawable(0) != null) {
            Drawable checked = ContextCompat.getDrawable(context, R.drawable.ic_pref_checked);
            if (checked != null) {
                checked.setColorFilter(ContextCompat.getColor(context, R.color.pref_enabled_icon), PorterDuff.Mode.SRC_ATOP);
                checkView.setImageDrawable(checked);
            }
        }

        // Recycled only after the last attribute read, since the TypedArray cannot be used
        // afterwards.
        typedArray.recycle();

        // The whole row is clickable, and onClick toggles the switch in mode 2.
        setOnClickListener(this);
        switchButton.setOnCheckedChangeListener(switchListener);
    }

    /**
     * Field initializers run right after super() and before the rest of the constructor body, so
     * this listener already exists when the constructor attaches it.
     */
    private final CompoundButton.OnCheckedChangeListener switchListener = (buttonView, isChecked) -> {
        setItemStatusInner(isChecked);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    };

    public void setExplanation(@StringRes int res) {
        this.explanationView.setText(res);
    }

    @SuppressWarnings("TypeParameterUnusedInFormals")
    private static <T> T findView(View container, @IdRes int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the result is assigned.
        return (T) container.findViewById(id);
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 17dp at density
        // 2.625 gives 44.625 + 0.5 = 45.125, which becomes 45.
        return (int) ((dp * density) + 0.5f);
    }
}
