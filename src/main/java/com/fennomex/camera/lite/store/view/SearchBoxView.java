/*
 * Inflates the search box layout into itself and forwards taps on its cancel button to a listener.
 */
package com.fennomex.camera.lite.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fennomex.camera.lite.store.R;

/** The store's search box: a text field and a cancel button. */
public class SearchBoxView extends LinearLayout {

    public interface SearchBoxListener {
        void onCancel();
    }

    public SearchBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.store_search_box_view, this);
    }

    public void setSearchBoxListener(SearchBoxListener listener) {
        // The lookup works because the constructor has already inflated the layout; each call
        // replaces the previous click handler.
        findViewById(R.id.store_search_cancel).setOnClickListener(v -> listener.onCancel());
    }
}
