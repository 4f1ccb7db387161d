/*
 * Base of the strip cells; subclasses add what a cell holds.
 */
package com.fennomex.camera.lite.model;

/** One cell of a filter strip. */
public class FilterItem {
    public int iconResId;
}
