/*
 * Binds PosterScrollView's recycler and bottom container fields from the inflated layout and wires
 * the close and save buttons to debounced listeners that call onClose and onSave. unbind reverses
 * all of this and can run only once.
 */
package com.fennomex.camera.lite.poster.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennomex.camera.lite.R;

public class PosterScrollView_ViewBinding implements Unbinder {
    private PosterScrollView target;

    private View closeView;
    private View saveView;

    @UiThread
    public PosterScrollView_ViewBinding(final PosterScrollView target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.bottomActionContainer = Utils.findRequiredViewAsType(source, R.id.bottom_action_container, "field 'bottomActionContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.poster_edit_close, "method 'onClose'");
        closeView = view;
        view.setOnClickListener(new CloseClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.poster_edit_save, "method 'onSave'");
        saveView = view;
        view.setOnClickListener(new SaveClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        PosterScrollView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.bottomActionContainer = null;

        closeView.setOnClickListener(null);
        closeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
