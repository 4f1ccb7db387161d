/*
 * A mutable static counter shared across the whole process and never persisted.
 */
package com.fennomex.camera.lite.square.store;

/** Upload attempts since a mission was last opened for joining. */
public final class UploadCounter {
    public static int count;

    private UploadCounter() {
    }
}
