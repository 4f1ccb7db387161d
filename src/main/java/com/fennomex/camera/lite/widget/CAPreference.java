/*
 * A settings row that inflates its own layout of title, switch, detail view and divider, and sets
 * them up from the CAPreference XML attributes. A tap anywhere on the row toggles the switch. Each
 * switch change is passed on to whatever listener is stored at that moment, so the listener can be
 * set after inflation.
 */
package com.fennomex.camera.lite.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennomex.camera.lite.R;

import com.kyleduo.switchbutton.SwitchButton;

public class CAPreference extends RelativeLayout implements View.OnClickListener{

    private SwitchButton switchButton;
    private View detailView;
    private TextView titleText;
    private View dividerView;

    /**
     * Read only when the switch changes, so it may be set or replaced at any time; when null,
     * changes are dropped.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public CAPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onClick(View v) {
        // Toggling raises the switch's own checked-change callback, which forwards to the stored
        // listener.
        switchButton.toggle();
    }

    public void setChecked(boolean checked) {
        if (switchButton != null) {
            switchButton.setChecked(checked);
        }
    }

    /**
     * Only the row's click listener and the switch's enabled state change here; super.setEnabled
     * is not called, so the row's own enabled flag is left as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            // Restores tap-to-toggle, which disabling removed by clearing the listener.
            setOnClickListener(this);
        } else {
            setOnClickListener(null);
        }
        if (switchButton != null) {
            switchButton.setEnabled(enabled);
        }
    }

    public CAPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because the findViewById lookups below search the inflated
        // children.
        inflate(context, R.layout.view_ca_preference, this);
        switchButton = findViewById(com.fennomex.camera.lite.R.id.settings_sikuliy_switch);
        titleText = findViewById(com.fennomex.camera.lite.R.id.title);
        detailView = findViewById(com.fennomex.camera.lite.R.id.detail);
        dividerView = findViewById(com.fennomex.camera.lite.R.id.divider);

        TypedArray a = context.obtainStyledAttributes(attrs,
                com.fennomex.camera.lite.R.styleable.CAPreference);

        String title = a.getString(R.styleable.CAPreference_caTitle);
        // When the attributes are absent, the detail view is hidden and the divider is shown.
        boolean detail = a.getBoolean(R.styleable.CAPreference_caShowDetail, false);
        boolean dividerVisible = a.getBoolean(R.styleable.CAPreference_caShowDivider, true);
        titleText.setText(title);

        if (detail) {
            detailView.setVisibility(VISIBLE);
        } else {
            detailView.setVisibility(GONE);
        }

        if (dividerVisible) {
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }


        // The lambda reads the field on each change, so a listener set later through the setter is
        // still used.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        });

        // Rows start clickable; setEnabled(false) is the only way to detach this.
        setOnClickListener(this);


    }

    public void setTitleText(String titleText) {
        if (this.titleText != null) {
            this.titleText.setText(titleText);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
