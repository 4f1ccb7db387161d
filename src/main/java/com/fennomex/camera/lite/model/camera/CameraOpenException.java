/*
 * Thrown when the id is out of range or the platform refuses to open the device.
 */
package com.fennomex.camera.lite.model.camera;

/** The camera device could not be opened (none, or in use). */
public class CameraOpenException extends Exception {
    public CameraOpenException(String message, Throwable cause) {
        super(message, cause);
    }
}
