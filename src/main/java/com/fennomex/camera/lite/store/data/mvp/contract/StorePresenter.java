/*
 * Call attachView before start; reload loads again, and destroy stops loading and detaches.
 */
package com.fennomex.camera.lite.store.data.mvp.contract;

/** Loads the store's categories for a {@link StoreView}. */
public interface StorePresenter<V> {
    void attachView(V view);

    void start();

    void reload();

    void destroy();
}
