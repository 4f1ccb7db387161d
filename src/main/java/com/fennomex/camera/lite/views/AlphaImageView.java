/*
 * Image view that can draw a mask bitmap beneath its normal image content, using a stored matrix
 * and a paint whose alpha the caller sets. setMask and setAndShowAlpha trigger a redraw; setMatrix
 * and setInitialAlpha only store values.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fennomex.camera.lite.R;

public class AlphaImageView extends ImageView {
  private Bitmap mask = null;

  private int userAlpha = 255;
  private int baseAlpha = 255;

  private Matrix imageMatrix = null;

  private float initialAlpha = -1f;
  private final int closeButtonSize = getResources().getDimensionPixelSize(R.dimen.close_button_size);

  private final Paint paint = new Paint();

  public AlphaImageView(Context context, AttributeSet set) {
    super(context, set);
  }

  /**
   * Does nothing when mask is null or already recycled; otherwise recycles the bitmap and drops
   * the reference.
   */
  public void recycleMask() {
    if (mask != null && !mask.isRecycled()) {
      mask.recycle();
      mask = null;
    }
  }

  public void resetAlpha() {
    baseAlpha = 255;
    userAlpha = baseAlpha;
    paint.setAlpha(userAlpha);
  }

  public Bitmap getBitmap() {
    return mask;
  }

  public int getUserSetAlpha() {
    return userAlpha;
  }

  /**
   * The mask is drawn first, so super.onDraw paints the image on top of it; with no matrix set, an
   * identity matrix is created and kept.
   */
  @Override protected void onDraw(Canvas canvas) {
    if (mask != null) {
      Matrix matrix = imageMatrix;
      imageMatrix = matrix == null ? new Matrix() : matrix;

      canvas.drawBitmap(mask, imageMatrix, paint);
    }
    super.onDraw(canvas);
  }

  /**
   * The cast truncates, e.g. 127.9 becomes 127; Paint alpha runs from 0 to 255.
   */
  public void setAndShowAlpha(float userAlphaPercentage) {
    userAlpha = (int) userAlphaPercentage;
    paint.setAlpha(userAlpha);
    invalidate();
  }

  /**
   * Updates only the value returned by getUserSetAlpha, e.g. 0.5 with base 255 gives 127; the
   * paint keeps its alpha until setAndShowAlpha or resetAlpha.
   */
  public void setInitialAlpha(float percentage) {
    userAlpha = (int) (baseAlpha * percentage);
  }

  public void setMask(Bitmap mask) {
    this.mask = mask;
    invalidate();
  }

  public void setMatrix(Matrix matrix) {
    imageMatrix = matrix;
  }

}
