/*
 * An immutable event that carries only an int category, read by receivers through getType.
 */
package com.fennomex.camera.lite.store;

/** Posted on the default EventBus when a material has been downloaded; its type is the material's category. */
public final class DownLoadMessage {
    private final int type;

    public DownLoadMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
