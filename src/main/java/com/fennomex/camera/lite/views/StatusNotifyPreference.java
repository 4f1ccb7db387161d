/*
 * A preference row with a switch for the photo status notification. It shows a fixed title plus
 * info and warning texts built from resource strings filled with StatusNotifyUtils values. The
 * child views are looked up in onFinishInflate, not in the constructor, so switchButton stays null
 * until the inflater has finished this view. toggleSwitch, setChecked and
 * setOnCheckedChangeListener depend on that, and a view built in code without inflation never gets
 * its views bound.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kyleduo.switchbutton.SwitchButton;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.utils.StatusNotifyUtils;

public class StatusNotifyPreference extends FrameLayout {

    private SwitchButton switchButton;

    public StatusNotifyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_status_notify_preference, this);
    }

    private void bindViews() {
        TextView title = findViewById(R.id.tv_title);
        TextView infoText = findViewById(R.id.tv_info);
        TextView warningText = findViewById(R.id.tv_warning);
        switchButton = findViewById(R.id.status_notify_switch);


        title.setText(R.string.photo_notification_title);
        Resources res = getResources();
        // The StatusNotifyUtils text is passed as a format argument that fills the placeholder in
        // the string resource.
        String info = res.getString(R.string.photo_notification_info, StatusNotifyUtils.getInfoText());
        infoText.setText(info);
        String warning = res.getString(R.string.photo_notification_warning, StatusNotifyUtils.getWarningText());
        warningText.setText(warning);
    }

    public void toggleSwitch() {
        switchButton.toggle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    /**
     * Passes the listener straight to the switch. Only one listener is kept, so a second call
     * replaces the first.
     */
    public void setOnCheckedChangeListener(@NonNull CompoundButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }
}
