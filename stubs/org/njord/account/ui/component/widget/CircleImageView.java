package org.njord.account.ui.component.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the account SDK's round avatar view: de.hdodenhof's CircleImageView does the drawing. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
