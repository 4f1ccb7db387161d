package com.fennomex.camera.lite.mirror;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A mirror layout drawn into a square of side size. setSize recomputes the destination rect and
 * setBitmap recomputes the source rect. attach must come before draw or onTouch, since both use
 * paint and view.
 */
public abstract class MirrorStyle {

    protected Paint paint;
    protected View view;
    protected Bitmap bitmap;
    protected int size;
    private boolean selected;

    public void setSize(int size) {
        this.size = size;
        computeDestRect();
    }

    public boolean isSelected() {
        return selected;
    }

    public void attach(Paint paint, View view) {
        this.paint = paint;
        this.view = view;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        computeSourceRect();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    abstract MirrorStyle copy();

    abstract void draw(Canvas canvas);

    abstract boolean onTouch(MotionEvent event);

    abstract void computeSourceRect();

    abstract void computeDestRect();
}
