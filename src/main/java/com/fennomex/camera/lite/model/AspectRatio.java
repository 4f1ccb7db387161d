/*
 * Holds an integer width:height pair with value equality, plus static helpers that turn a
 * rectangle into a float ratio and derive one side of a box from the other side and a ratio.
 */
package com.fennomex.camera.lite.model;

import android.graphics.RectF;

/** A width:height ratio such as 4:3, compared by value. */
public final class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Swaps the sides, so 16:9 gives 9:16.
     */
    public AspectRatio inverse() {
        return of(y, x);
    }

    public float toFloat() {
        return (float) x / y;
    }

    public static float calculateAspectRatio(RectF rect) {
        return rect.width() / rect.height();
    }

    public static float calculateWidth(float height, float ratio) {
        // Width is height times ratio, so a height of 300 at 4/3 gives 400; calculateHeight is the
        // reverse.
        return height * ratio;
    }

    public static float calculateHeight(float width, float ratio) {
        return width / ratio;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectRatio && ((AspectRatio) o).x == x && ((AspectRatio) o).y == y;
    }

    @Override
    public int hashCode() {
        return x * 31 + y;
    }
}
