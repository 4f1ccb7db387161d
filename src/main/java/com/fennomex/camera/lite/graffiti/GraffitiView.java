/*
 * Draws a photo scaled and centred to fit the view, with a layer bitmap of the photo's size on
 * top. Touch strokes are painted into that layer in photo pixel coordinates, mapped back through
 * the inverse of the display matrix. Each finished stroke is kept in a list, and redraw clears the
 * layer and replays every kept stroke, which is how undo, redo and the eraser take effect.
 * setBitmap must come before drawing or touch input does anything, since the layer and its canvas
 * are made there.
 */
package com.fennomex.camera.lite.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints strokes over a photo shown fitted in the view. Each touch is one stroke, drawn with the
 * pen's colour, a bitmap (the mosaic) or as an eraser that takes strokes away; undo and redo step
 * through them. The strokes live on a layer of the photo's size, laid over it.
 */
public class GraffitiView extends View {

    /** PEN, PAINT and BRUSH all paint; ERASER clears what was painted. */
    public enum PenType {
        PEN, PAINT, BRUSH, ERASER
    }

    public interface Listener {
        void onHistoryChanged(boolean canUndo, boolean canRedo);
    }

    /**
     * A recorded stroke: its path in photo pixels and the paint it was made with, so the layer can
     * be rebuilt exactly.
     */
    private static final class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    private final Matrix matrix = new Matrix();
    /**
     * Kept in step with matrix by fit(); it turns touch points from view pixels into photo pixels.
     */
    private final Matrix inverse = new Matrix();
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Strokes taken off by undo, newest last; a finished new stroke empties it, so redo works only
     * straight after undo.
     */
    private final List<Stroke> undone = new ArrayList<>();
    /** How the layer is laid over the photo. */
    final Paint layerPaint = new Paint();
    /** What the layer holds where nothing is painted. */
    int layerBase = Color.TRANSPARENT;
    private Bitmap bitmap;
    private Bitmap layer;
    private Canvas layerCanvas;
    private Stroke stroke;
    /**
     * The previous touch point in photo pixels, where the next segment starts during a move.
     */
    private float lastX;
    private float lastY;
    private Listener listener;
    private PenType pen = PenType.PEN;
    private float paintSize = 10;
    private int color = Color.BLACK;
    private Bitmap colorBitmap;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts over on the photo, with no strokes. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        strokes.clear();
        undone.clear();
        fit();
        redraw();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPen(PenType pen) {
        this.pen = pen;
    }

    /** The stroke width in view pixels. */
    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
    }

    public float getPaintSize() {
        return paintSize;
    }

    public void setColor(int color) {
        this.color = color;
        colorBitmap = null;
    }

    /** Paints with the bitmap's pixels (of the photo's size) where the strokes go. */
    public void setColor(Bitmap colorBitmap) {
        this.colorBitmap = colorBitmap;
    }

    /** A colour (Integer) or a bitmap to paint with. */
    public void setColor(Object color) {
        if (color instanceof Bitmap) {
            setColor((Bitmap) color);
        } else {
            setColor(((Integer) color).intValue());
        }
    }

    public void undo() {
        move(strokes, undone);
    }

    public void redo() {
        move(undone, strokes);
    }

    private void move(List<Stroke> from, List<Stroke> to) {
        if (!from.isEmpty()) {
            // Moves the newest stroke across; an empty source list does nothing and sends no
            // history update.
            to.add(from.remove(from.size() - 1));
            redraw();
        }
    }

    private void redraw() {
        // Clearing to layerBase and replaying the kept strokes in order makes an undone stroke
        // vanish, and makes an eraser stroke clear only what was painted before it.
        layer.eraseColor(layerBase);
        for (Stroke each : strokes) {
            layerCanvas.drawPath(each.path, each.paint);
        }
        invalidate();
        if (listener != null) {
            listener.onHistoryChanged(!strokes.isEmpty(), !undone.isEmpty());
        }
    }

    /** Maps the photo's pixels to the view's; it changes as the view's size does. */
    public Matrix getDisplayMatrix() {
        return matrix;
    }

    /** The photo with the layer laid over it, in a new bitmap. */
    public Bitmap getResult() {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(layer, 0, 0, layerPaint);
        return result;
    }

    private Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The width is set in view pixels but the path is in photo pixels, so it is divided by the
        // display scale: with the photo shown at half size, mapRadius(1) is 0.5 and a 10-pixel pen
        // becomes 20 photo pixels.
        paint.setStrokeWidth(paintSize / matrix.mapRadius(1f));
        if (pen == PenType.ERASER) {
            // CLEAR sets the layer's pixels under the stroke to transparent instead of painting
            // them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (colorBitmap != null) {
            // The shader is sampled in photo pixels, so a colour bitmap of the photo's size lines
            // up with the photo under each stroke.
            paint.setShader(new BitmapShader(colorBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(color);
        }
        return paint;
    }

    private void fit() {
        matrix.reset();
        // Until there is a photo and the view has a size, the matrix stays the identity.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.invert(inverse);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // An offscreen layer lets layerPaint's transfer mode act on the photo alone, not on
        // whatever lies behind the view.
        int saved = canvas.saveLayer(null, null);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(layer, 0, 0, layerPaint);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroke = new Stroke(createPaint());
                stroke.path.moveTo(point[0], point[1]);
                // The zero-length segment makes a single tap leave a round dot.
                stroke.path.lineTo(point[0], point[1]);
                layerCanvas.drawPath(stroke.path, stroke.paint);
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) {
                    stroke.path.lineTo(point[0], point[1]);
                    // During a move only the new segment is added to the layer; the whole path is
                    // replayed by redraw when the finger lifts.
                    layerCanvas.drawLine(lastX, lastY, point[0], point[1], stroke.paint);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stroke != null) {
                    strokes.add(stroke);
                    undone.clear();
                    stroke = null;
                    redraw();
                }
                break;
            default:
                break;
        }
        // Updated for every action, so the next move continues from this event's point.
        lastX = point[0];
        lastY = point[1];
        invalidate();
        return true;
    }
}
