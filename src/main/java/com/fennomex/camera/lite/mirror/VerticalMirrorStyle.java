/*
 * Draws a bitmap into a square as two stacked halves and lets the user drag the part shown.
 * computeSourceRect centers a 2:1 slice and sets how far it may move. computeDestRect picks the
 * half drawn into before any transform, and draw maps it twice through canvas transforms. Both
 * halves share one source rectangle, so a drag on either half moves both, with a sign that depends
 * on how that half is turned.
 */
package com.fennomex.camera.lite.mirror;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

public class VerticalMirrorStyle extends MirrorStyle {

    Rect sourceRect;
    Rect destRect;
    /**
     * Modes as drawn: 1 repeats the top half below, 2 mirrors both halves left to right, 3 turns
     * the bottom half 180 degrees, and 4 mirrors the bottom half and turns the top half upside
     * down.
     */
    private int mode = 1;
    // 0-none 1-top 2-bottom
    private int touchZone = 0;
    private int lastX;
    private int lastY;
    private int offsetX;
    private int offsetY;
    private int maxOffsetX;
    private int maxOffsetY;

    @Override
    public MirrorStyle copy() {
        // Only the mode is copied, so the copy needs attach, setSize and setBitmap before it can
        // draw or take touches.
        VerticalMirrorStyle mirrorStyle = new VerticalMirrorStyle();
        mirrorStyle.mode = this.mode;
        return mirrorStyle;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (this.mode != 2
                && this.mode != 3
                && this.mode != 4) {
            this.mode = 1;
        }
        // The destination half depends on the mode.
        computeDestRect();
    }

    @Override
    protected void computeSourceRect() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Only one axis has slack, so the other's limit from an earlier bitmap is dropped.
        maxOffsetX = 0;
        maxOffsetY = 0;
        // shrink onto vertical middle
        if (width < height * 2) {
            offsetY = (height - width / 2) / 2;
            maxOffsetY = offsetY * 2;
            sourceRect = new Rect(0, offsetY, width, offsetY + width / 2);
        } else {
            // Example: an 800x300 bitmap gives a slice 600 wide, offsetX = (800 - 600) / 2 = 100
            // and maxOffsetX = 200.
            offsetX = (width - height * 2) / 2;
            maxOffsetX = offsetX * 2;
            sourceRect = new Rect(offsetX, 0, offsetX + height * 2, height);
        }
    }

    @Override
    protected void computeDestRect() {
        // Modes 1 and 3 draw into the top half and modes 2 and 4 into the bottom; setSize calls
        // this again once the size is known.
        if (mode == 1 || mode == 3) {
            destRect = new Rect(0, 0, size, size / 2);
        } else if (mode == 2 || mode == 4) {
            destRect = new Rect(0, size / 2, size, size);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        if (sourceRect == null) {
            computeSourceRect();
        }
        if (destRect == null) {
            computeDestRect();
        }

        if (mode == 1) {
            // [0,size/2] normal
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
            // [size/2,size] same as the top half
            canvas.save();
            canvas.translate(0, size / 2);
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
            canvas.restore();
        } else if (mode == 2) {
            // both halves flipped horizontally
            canvas.save();
            // The horizontal mirror keeps the bottom-half destination in place; the translate then
            // lifts the second copy to the top half.
            canvas.scale(-1, 1, size / 2, size / 2);
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
            canvas.translate(0, -size / 2);
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
            canvas.restore();
        } else if (mode == 3) {
            // [0,size/2] normal
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
            // [size/2,size] rotate 180
            canvas.save();
            canvas.rotate(180, size / 2, size / 2);
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
            canvas.restore();
        } else if (mode == 4) {
            // [0,size/2] flip
            canvas.save();
            // This first copy lands on the bottom half mirrored left to right; with the rotation
            // the combined map is (x, size - y), so the second copy lands on the top half upside
            // down but not mirrored.
            canvas.scale(-1, 1, size / 2, size / 2);
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
            // [size/2,size] rotate after on flip
            canvas.rotate(180, size / 2, size / 2);
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) event.getY();
                lastX = (int) event.getX();
                // A press at y = 0, y = size/2 or outside the view leaves touchZone 0, so the
                // gesture is not claimed and moves change nothing.
                if (lastY > 0 && lastY < size / 2) {
                    touchZone = 1;
                    return true;
                } else if (lastY > size / 2 && lastY < size) {
                    touchZone = 2;
                    return true;
                } else {
                    touchZone = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchZone == 1) {
                    int deltaX = (int) event.getX() - lastX;
                    int deltaY = (int) event.getY() - lastY;
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                    if (maxOffsetX > 0) {
                        // The top half is mirrored left to right only in mode 2, so only there
                        // does the slice move with the finger; elsewhere it moves against it so
                        // the picture follows the drag.
                        if (mode == 2) {
                            this.offsetX += deltaX;
                        } else {
                            this.offsetX -= deltaX;
                        }
                        // Clamping keeps the slice inside the bitmap; with maxOffsetX 200, an
                        // offset pushed to 230 stops at 200.
                        if (this.offsetX < 0) {
                            this.offsetX = 0;
                        } else if (this.offsetX > maxOffsetX) {
                            this.offsetX = maxOffsetX;
                        }
                        sourceRect.offsetTo(this.offsetX, 0);
                        view.invalidate();
                    } else if (maxOffsetY > 0) {
                        // Only mode 4 turns the top half upside down.
                        if (mode == 4) {
                            this.offsetY += deltaY;
                        } else {
                            this.offsetY -= deltaY;
                        }
                        if (this.offsetY < 0) {
                            this.offsetY = 0;
                        } else if (this.offsetY > maxOffsetY) {
                            this.offsetY = maxOffsetY;
                        }
                        sourceRect.offsetTo(0, this.offsetY);
                        view.invalidate();
                    }
                } else if (touchZone == 2) {
                    int deltaX = (int) event.getX() - lastX;
                    int deltaY = (int) event.getY() - lastY;
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                    if (maxOffsetX > 0) {
                        // Modes 2, 3 and 4 all reverse the bottom half left to right, either by
                        // mirroring or by the 180 degree turn.
                        if (mode == 3
                                || mode == 2
                                || mode == 4) {
                            this.offsetX += deltaX;
                        } else {
                            this.offsetX -= deltaX;
                        }
                        if (this.offsetX < 0) {
                            this.offsetX = 0;
                        } else if (this.offsetX > maxOffsetX) {
                            this.offsetX = maxOffsetX;
                        }
                        sourceRect.offsetTo(this.offsetX, 0);
                        view.invalidate();
                    } else if (maxOffsetY > 0) {
                        // Only mode 3 shows the bottom half upside down; mode 4 only mirrors it.
                        if (mode == 3) {
                            this.offsetY += deltaY;
                        } else {
                            this.offsetY -= deltaY;
                        }
                        if (this.offsetY < 0) {
                            this.offsetY = 0;
                        } else if (this.offsetY > maxOffsetY) {
                            this.offsetY = maxOffsetY;
                        }
                        sourceRect.offsetTo(0, this.offsetY);
                        view.invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchZone = 0;
                break;
        }
        return false;
    }

}
