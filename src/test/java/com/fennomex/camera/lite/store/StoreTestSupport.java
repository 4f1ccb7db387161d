/*
 * Provides helpers for store tests. They build SolidStoreActivity through Robolectric and wait for
 * its category pages to fill. They then find a page's RecyclerView, scroll to a row, read TextView
 * texts, and tap a topic header to capture the Intent it starts. openStore must run first, because
 * the other helpers read the fragments and views that it waits for.
 */
package com.fennomex.camera.lite.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.square.SquareTestSupport;
import com.fennomex.camera.lite.store.activity.SolidStoreActivity;

import org.robolectric.Robolectric;

/** Opens the store against the server stand-in and reaches into its pages. */
public abstract class StoreTestSupport extends SquareTestSupport {

    /** The store, once its three category pages are there and the first shows its five rows. */
    static SolidStoreActivity openStore(Intent intent) throws Exception {
        SolidStoreActivity store = Robolectric.buildActivity(SolidStoreActivity.class, intent).setup().get();
        // The page count is checked before any indexing. page(store, 0) is checked for null
        // because the fragment's view may not exist yet while the list is still filling.
        waitUntil(() -> store.getFragmentList().size() == 3 && page(store, 0) != null
                && page(store, 0).getAdapter().getItemCount() == 5);
        return store;
    }

    static RecyclerView page(SolidStoreActivity store, int index) {
        View view = store.getFragmentList().get(index).getView();
        // Returns null while the fragment has no view, so openStore's condition stays false
        // instead of throwing.
        return view == null ? null : view.findViewById(R.id.recycler_view);
    }

    static View row(RecyclerView list, int position) throws Exception {
        // The scroll comes first because RecyclerView binds holders only for laid-out positions,
        // and findViewHolderForAdapterPosition gives null for an unbound row.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        // The cast fails with ClassCastException if the id names a view that is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The topic page that a tap on a store page's topic header starts. */
    static Intent tapTopic(SolidStoreActivity store, int page, int position) throws Exception {
        click(row(page(store, page), position));
        // The Intent is read from the activity's shadow rather than launched; this gives null if
        // the tap started nothing.
        return shadowOf(store).getNextStartedActivity();
    }
}
