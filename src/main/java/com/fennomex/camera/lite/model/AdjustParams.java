/*
 * Holds one adjustment as plain fields behind getters and setters. No setter checks any other
 * field, so keeping currentValue and defaultValue within minValue..maxValue, and type in range, is
 * left to callers.
 */
package com.fennomex.camera.lite.model;

/** One image adjustment: its type (0..6), title, range, neutral value and current value. */
public class AdjustParams {
    private float minValue;
    private float maxValue;
    private float defaultValue;
    /**
     * Starts at 0, not at defaultValue, until setCurrentValue is called.
     */
    private float currentValue;
    private String title;
    private int type;

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
