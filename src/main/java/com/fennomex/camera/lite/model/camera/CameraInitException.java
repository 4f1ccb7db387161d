/*
 * Thrown by the camera manager after it has already released the camera it opened.
 */
package com.fennomex.camera.lite.model.camera;

/** The camera opened but did not hand over its parameters. */
public class CameraInitException extends Exception {
    public CameraInitException(String message, Throwable cause) {
        super(message, cause);
    }
}
