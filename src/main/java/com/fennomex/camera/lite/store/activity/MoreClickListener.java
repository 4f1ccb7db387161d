/*
 * One click listener for two screens. Built with a topic page, it forwards the click to that
 * page's menu handler; built with the store, it shows the search box and starts its animation.
 * Exactly one of the two fields is non-null, depending on the constructor used.
 */
package com.fennomex.camera.lite.store.activity;

import android.animation.ValueAnimator;
import android.view.View;

/** On the store, the search icon opens the search box; on a topic page, the more button opens its menu. */
final class MoreClickListener implements View.OnClickListener {
    private final SolidStoreActivity store;
    private final SolidStoreTopicMoreActivity topic;

    MoreClickListener(SolidStoreActivity store) {
        this.store = store;
        this.topic = null;
    }

    MoreClickListener(SolidStoreTopicMoreActivity topic) {
        this.store = null;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        if (topic != null) {
            SolidStoreTopicMoreActivity.onMoreClick(topic, v);
            return;
        }
        View searchBox = SolidStoreActivity.getSearchBoxView(store);
        ValueAnimator animator = SolidStoreActivity.getSearchAnimator(store);
        // A running animation makes the click do nothing, so a repeated tap does not restart it.
        // Clearing the cancel flag stops the animation's end from hiding the box again.
        if (searchBox != null && animator != null && !animator.isRunning()) {
            SolidStoreActivity.setSearchCancelled(store, false);
            searchBox.setVisibility(View.VISIBLE);
            animator.start();
        }
    }
}
