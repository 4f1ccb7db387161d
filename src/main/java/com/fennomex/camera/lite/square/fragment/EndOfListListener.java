/*
 * Scroll listener that compares the last visible position with the adapter's last index on every
 * scroll callback.
 */
package com.fennomex.camera.lite.square.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Calls back whenever the list is scrolled to show its last item. */
class EndOfListListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final Runnable onEnd;

    EndOfListListener(LinearLayoutManager layoutManager, Runnable onEnd) {
        this.layoutManager = layoutManager;
        this.onEnd = onEnd;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // This fires on every scroll callback while the last item stays visible, so callers must
        // ignore repeats. With an empty adapter both sides are -1, and it fires as well.
        if (layoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
            onEnd.run();
        }
    }
}
