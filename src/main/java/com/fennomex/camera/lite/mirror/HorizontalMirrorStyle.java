/*
 * Draws a bitmap into a square as two side-by-side halves and lets the user drag the part of the
 * bitmap shown. computeSourceRect picks a centered 1:2 slice and how far it may move.
 * computeDestRect picks the half that the canvas draws into before any transform, and draw maps
 * that half twice through canvas transforms, one per mode. onTouch shifts the one shared source
 * rectangle, so a drag on either half moves both, with the sign set by how that half is turned.
 */
package com.fennomex.camera.lite.mirror;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

public class HorizontalMirrorStyle extends MirrorStyle {

    Rect sourceRect;
    Rect destRect;
    /**
     * Modes as drawn: 1 copies the left half into the right, 2 mirrors both halves, 3 turns the
     * right half 180 degrees, and 4 mirrors the left half and turns the right half upside down.
     */
    private int mode = 1;
    // 0-none 1-left 2-right
    private int touchZone = 0;
    private int lastX;
    private int lastY;
    private int offsetX;
    private int offsetY;
    /**
     * Zero on the axis with no spare pixels, which makes onTouch skip that axis.
     */
    private int maxOffsetX;
    private int maxOffsetY;

    @Override
    public MirrorStyle copy() {
        // Only the mode is copied, so the new instance needs attach, setSize and setBitmap before
        // it can draw, and its offsets start centered.
        HorizontalMirrorStyle mirrorStyle = new HorizontalMirrorStyle();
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
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Only one axis has slack, so the other's limit from an earlier bitmap is dropped.
        maxOffsetX = 0;
        maxOffsetY = 0;
        // shrink onto horizontal middle
        if (width * 2 < height) {
            offsetY = (height - width * 2) / 2;
            maxOffsetY = offsetY * 2;
            sourceRect = new Rect(0, offsetY, width, offsetY + width * 2);
        } else {
            // Example: a 400x300 bitmap gives a slice 150 wide, offsetX = (400 - 150) / 2 = 125
            // and maxOffsetX = 250.
            offsetX = (width - height / 2) / 2;
            maxOffsetX = offsetX * 2;
            sourceRect = new Rect(offsetX, 0, offsetX + height / 2, height);
        }
    }

    @Override
    protected void computeDestRect() {
        // Modes 1 and 3 draw into the left half and modes 2 and 4 into the right; while size is
        // still 0 the rectangle is empty until setSize recomputes it.
        if (mode == 1 || mode == 3) {
            destRect = new Rect(0, 0, size / 2, size);
        } else if (mode == 2 || mode == 4) {
            destRect = new Rect(size / 2, 0, size, size);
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
            // [size/2,size] same as the left half
            canvas.save();
            canvas.translate(size / 2, 0);
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
            canvas.restore();


        } else if (mode == 2) {
            // both halves flipped horizontally
            canvas.save();
            // Mirroring about x = size/2 sends the right-half destination to the left half; the
            // translate, applied in the mirrored space, moves the second copy back onto the right
            // half, still mirrored.
            canvas.scale(-1, 1, size / 2, size / 2);
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
            canvas.translate(-size / 2, 0);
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
            // [0,size/2] flip horizontal
            canvas.save();
            // The mirror sends this first copy to the left half; with the rotation added, the
            // combined map is (x, size - y), so the second copy lands on the right half upside
            // down but not reversed left to right.
            canvas.scale(-1, 1, size / 2, size / 2);
            canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
            // [size/2,size] rotate 180 after on flip horizontal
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
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                // Returning true on a press inside either half claims the rest of the gesture; a
                // press at x = 0, x = size/2 or outside leaves touchZone 0, so later moves change
                // nothing.
                if (lastX > 0 && lastX < size / 2) {
                    touchZone = 1;
                    return true;
                } else if (lastX > size / 2 && lastX < size) {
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
                        // In modes 1 and 3 the left half is not mirrored, so the slice moves
                        // against the finger and the picture follows it; for example, dragging
                        // right by 10 in mode 1 lowers offsetX by 10. Modes 2 and 4 mirror it, so
                        // the sign flips.
                        if (mode == 1
                                || mode == 3) {
                            this.offsetX -= deltaX;
                        } else if (mode == 2
                                || mode == 4) {
                            this.offsetX += deltaX;
                        }
                        if (this.offsetX < 0) {
                            this.offsetX = 0;
                        } else if (this.offsetX > maxOffsetX) {
                            this.offsetX = maxOffsetX;
                        }
                        sourceRect.offsetTo(this.offsetX, 0);
                        view.invalidate();
                    } else if (maxOffsetY > 0) {
                        // The left half is upright in every mode, so vertical drags always use the
                        // same sign.
                        this.offsetY -= deltaY;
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
                        // Only modes 2 and 3 reverse the right half left to right; mode 4 turns it
                        // upside down instead.
                        if (mode == 1
                                || mode == 4) {
                            this.offsetX -= deltaX;
                        } else if (mode == 2
                                || mode == 3) {
                            this.offsetX += deltaX;
                        }
                        if (this.offsetX < 0) {
                            this.offsetX = 0;
                        } else if (this.offsetX > maxOffsetX) {
                            this.offsetX = maxOffsetX;
                        }
                        sourceRect.offsetTo(this.offsetX, 0);
                        view.invalidate();
                    } else if (maxOffsetY > 0) {
                        // Modes 3 and 4 show the right half upside down, so their vertical sign is
                        // reversed.
                        if (mode == 1
                                || mode == 2) {
                            this.offsetY -= deltaY;
                        } else if (mode == 3
                                || mode == 4) {
                            this.offsetY += deltaY;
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
