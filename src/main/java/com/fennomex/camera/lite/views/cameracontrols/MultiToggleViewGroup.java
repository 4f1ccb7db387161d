/*
 * Keeps one int state and shows only the child at that index, hiding the others with GONE. A state
 * outside 0 to childCount-1 hides every child. The listener hears of a change only when setState
 * is asked to tell it.
 */
package com.fennomex.camera.lite.views.cameracontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A button with several states, each shown by the child of the same index. */
public class MultiToggleViewGroup extends FrameLayout {
    public interface OnStateChangeListener {
        /**
         * Empty by default, so a listener that does not override this hears nothing.
         */
        default void onStateChanged(View view, int state) {
        }
    }

    private OnStateChangeListener listener;
    private int state;

    public MultiToggleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so the first showState runs here, and
        // state 0 shows the first child.
        showState();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /** Shows the state's child; the listener hears of it when notify is true. */
    public void setState(int newState, boolean notify) {
        // There is no range check and no check for an unchanged value, so the listener also hears
        // a repeated state.
        state = newState;
        showState();
        if (notify && listener != null) {
            listener.onStateChanged(this, state);
        }
    }

    private void showState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == state ? VISIBLE : GONE);
        }
    }
}
