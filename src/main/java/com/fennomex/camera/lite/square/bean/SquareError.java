/*
 * Immutable pair of an error code and message, passed from DataQuery failures to feed callbacks
 * such as MomentPageCallback.
 */
package com.fennomex.camera.lite.square.bean;

/** A failed community request: the server's or DataQuery's error code and message. */
public class SquareError {
    public final int code;
    public final String message;

    public SquareError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
