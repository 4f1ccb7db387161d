package com.fennomex.camera.lite.views.cameracontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A toggle whose children are its states: state i shows child i alone. */
public class MultiToggleViewGroup extends FrameLayout {

    public interface OnStateChangeListener {
        default void onStateChanged(View view, int state) {
        }
    }

    private OnStateChangeListener listener;

    public MultiToggleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showState(0);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the state's child, fading it in when animated, and tells the listener. */
    public void setState(int state, boolean animate) {
        showState(state);
        View shown = getChildAt(state);
        if (animate && shown != null) {
            shown.setAlpha(0f);
            shown.animate().alpha(1f).setDuration(200).start();
        }
        if (listener != null) {
            listener.onStateChanged(this, state);
        }
    }

    private void showState(int state) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == state ? VISIBLE : GONE);
        }
    }
}
