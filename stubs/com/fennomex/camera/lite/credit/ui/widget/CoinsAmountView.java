package com.fennomex.camera.lite.credit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Stand-in for the coins service's balance view: the balance as text, changes shown at once. */
public class CoinsAmountView extends AppCompatTextView {

    public CoinsAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoinsAmount(int amount) {
        setText(String.valueOf(amount));
    }

    public void animateChange(int oldAmount, int delta, boolean withSound) {
        setCoinsAmount(oldAmount + delta);
    }

    public void stopAnimation() {
    }

    public void release() {
    }
}
