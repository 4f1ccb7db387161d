/*
 * Inflates view_makeup_guide into this FrameLayout from either constructor and hands the result to
 * ButterKnife; it declares no bound fields and keeps no state. The app's R is written in full
 * because androidx.appcompat.R holds the short name.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;

import butterknife.ButterKnife;

public class MakeupGuideView extends FrameLayout {

    public MakeupGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    private void bindViews() {
        ButterKnife.bind(this, FrameLayout.inflate(getContext(), com.fennomex.camera.lite.R.layout.view_makeup_guide, this));
    }

    public MakeupGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }
}
