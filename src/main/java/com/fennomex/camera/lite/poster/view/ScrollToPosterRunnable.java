/*
 * Runs after the selection delay. It finds the model's index by id, scrolls the strip by the
 * offset that brings that item into place, then marks it selected in the adapter.
 */
package com.fennomex.camera.lite.poster.view;

import com.fennomex.camera.lite.poster.model.PosterModel;

class ScrollToPosterRunnable implements Runnable {
    final PosterScrollView scrollView;
    final PosterModel model;

    ScrollToPosterRunnable(PosterScrollView scrollView, PosterModel posterModel) {
        this.scrollView = scrollView;
        this.model = posterModel;
    }

    @Override
    public void run() {
        int position = scrollView.indexOfPoster(model);
        int offset = scrollView.getItemScrollOffset(position);
        scrollView.recyclerView.smoothScrollBy(offset, 0);
        scrollView.adapter.selectItem(position);
    }
}
