/*
 * Call attachView before loadData; detachView cancels the pending load and drops the view.
 */
package com.fennomex.camera.lite.store.solid.mvp.contract;

/** Loads one topic of the store for a {@link TopicListView}. */
public interface StorePresenter<V extends StoreView> {
    void attachView(StoreView view);

    void loadData(int classifyId1, int classifyId2, int topicId, boolean refresh);

    void detachView();
}
