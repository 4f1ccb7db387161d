/*
 * One value for each corner, each edge and the centre of a crop rectangle.
 */
package com.fennomex.camera.lite.model.edit.crop;

/** The part of a crop rectangle that a touch holds. */
public enum CropHandle {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, TOP, RIGHT, BOTTOM, CENTER
}
