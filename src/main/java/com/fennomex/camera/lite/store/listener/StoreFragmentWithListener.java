/*
 * Lets a store page take the listener that hears its scrolling.
 */
package com.fennomex.camera.lite.store.listener;

public interface StoreFragmentWithListener {
    void setStoreFragmentListener(StoreFragmentListener listener);
}
