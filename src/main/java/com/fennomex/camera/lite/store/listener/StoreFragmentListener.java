/*
 * A scroll with no vertical movement calls neither method.
 */
package com.fennomex.camera.lite.store.listener;

/** Hears a store page's list scroll down (toward later items) or up. */
public interface StoreFragmentListener {
    void onScrollDown();

    void onScrollUp();
}
