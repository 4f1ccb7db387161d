/*
 * Computes a centred crop of the bitmap at the subclass's aspect, notes how far it may move each
 * way, and has draw call the subclass, which lays out tiles with drawPiece. Subclasses set the
 * aspect and the mode count and place the pieces; drawPiece maps the same sourceRect into any
 * rectangle, flipping it with a canvas scale. Touch moves sourceRect within the bitmap and
 * invalidates the view.
 */
package com.fennomex.camera.lite.mirror;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A style whose pieces all show one centred crop of the bitmap, of a fixed width:height; the
 * pieces are laid out in the size x size square, some of them flipped. A drag pans the crop
 * where the bitmap is longer than it.
 */
abstract class CropMirrorStyle extends MirrorStyle {
    /**
     * Starts at 1, which is valid for every subclass.
     */
    int mode = 1;
    /**
     * Null until a bitmap is measured; draw computes it on first use.
     */
    Rect sourceRect;
    private int maxOffsetX;
    private int maxOffsetY;
    private float lastX;
    private float lastY;

    /** A new style of the same kind. */
    abstract CropMirrorStyle create();

    /** The highest mode. */
    int modeCount() {
        return 4;
    }

    /** The crop's width over its height. */
    float cropAspect() {
        return 1f;
    }

    abstract void drawPieces(Canvas canvas);

    /** Any mode outside 1..modeCount falls back to 1. */
    public void setMode(int mode) {
        // Changing the mode does not recompute sourceRect, so a mode-dependent aspect applies only
        // after the next computeSourceRect.
        this.mode = mode >= 1 && mode <= modeCount() ? mode : 1;
    }

    @Override
    MirrorStyle copy() {
        // Only the mode is copied; the copy finds its own centred crop when first drawn, without
        // any pan.
        CropMirrorStyle style = create();
        style.mode = mode;
        return style;
    }

    @Override
    void computeSourceRect() {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The crop is the largest of the aspect that fits: 1200x800 at aspect 1 gives 800x800,
        // maxOffsetX 400 and maxOffsetY 0.
        int cropWidth = Math.min(width, Math.round(height * cropAspect()));
        int cropHeight = Math.min(height, Math.round(width / cropAspect()));
        maxOffsetX = width - cropWidth;
        maxOffsetY = height - cropHeight;
        // Half the free space on each side centres it: the example gives 200,0,1000,800; an odd
        // leftover puts the extra pixel on the right or bottom.
        sourceRect = new Rect(maxOffsetX / 2, maxOffsetY / 2, maxOffsetX / 2 + cropWidth, maxOffsetY / 2 + cropHeight);
    }

    @Override
    void computeDestRect() {
    }

    @Override
    void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        if (sourceRect == null) {
            computeSourceRect();
        }
        drawPieces(canvas);
    }

    /** Draws the crop into the rectangle, flipped about the rectangle's centre as asked. */
    void drawPiece(Canvas canvas, float left, float top, float right, float bottom, boolean flipX, boolean flipY) {
        RectF dest = new RectF(left, top, right, bottom);
        canvas.save();
        // Scaling by -1 about the rectangle's centre flips the drawing in place instead of off the
        // rectangle; save and restore keep the flip from reaching later pieces.
        canvas.scale(flipX ? -1 : 1, flipY ? -1 : 1, dest.centerX(), dest.centerY());
        canvas.drawBitmap(bitmap, sourceRect, dest, paint);
        canvas.restore();
    }

    @Override
    boolean onTouch(MotionEvent event) {
        if (sourceRect == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // The touch is claimed only when the crop has room to move.
                return maxOffsetX > 0 || maxOffsetY > 0;
            case MotionEvent.ACTION_MOVE:
                // Turns view pixels into bitmap pixels using the crop height over the square side:
                // a crop 800 high in a 400 square gives 2.
                float scale = size > 0 ? (float) sourceRect.height() / size : 1;
                // Subtracting makes the picture follow the finger: a 10 pixel drag right at scale
                // 2 moves the crop 20 pixels left, kept within 0..maxOffsetX.
                int left = clamp(sourceRect.left - Math.round((event.getX() - lastX) * scale), maxOffsetX);
                int top = clamp(sourceRect.top - Math.round((event.getY() - lastY) * scale), maxOffsetY);
                sourceRect.offsetTo(left, top);
                lastX = event.getX();
                lastY = event.getY();
                view.invalidate();
                return true;
            default:
                return false;
        }
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }
}
