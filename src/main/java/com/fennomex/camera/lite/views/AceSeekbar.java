/*
 * Draws the seek bar as 49 tick rectangles, making every 12th tick taller and white. The ticks
 * between a stored threshold and the current progress get another color. SeekBar then draws its
 * own parts on top. Threshold and progress become tick positions by multiplying by 0.49.
 */
package com.fennomex.camera.lite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.fennomex.camera.lite.R;

public class AceSeekbar extends SeekBar {
	/**
	 * Indices run from 0 to 48. A value of 100 maps to 49, just past the last tick.
	 */
	private final int segmentCount = 49;
	private RectF segmentRect = new RectF();
	private Paint paint = new Paint();
	private float thumbPosition = 0;
	/**
	 * This field is the tick thickness. The local of the same name in onDraw is the slot spacing.
	 */
	private float segmentWidth;
	private float majorTickHeight;
    private float minorTickHeightReduction;

	public AceSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		segmentWidth = getResources().getDimensionPixelSize(R.dimen.seekbar_tick_width);
        majorTickHeight = getResources().getDimensionPixelSize(R.dimen.seekbar_tick_height);
        minorTickHeightReduction = getResources().getDimensionPixelSize(R.dimen.seekbar_tick_short);
	}

	/**
	 * For example, threshold 50 is stored as 24.5.
	 */
	public void setThresholdAndProgress(float threshold, int progress) {
		thumbPosition = threshold * 0.49f;
		setProgress(progress);
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float segmentWidth = getWidth() * 1.0f / segmentCount;
		float progressPosition = getProgress() * 0.49f;
		for (int i = 0; i < segmentCount; i++) {
			// For example, with threshold 24.5 and progress 9.8, indices 10 to 24 take the range
			// color. When progress is above the threshold, the second branch covers the mirrored
			// span.
			if (progressPosition < thumbPosition && (i <= thumbPosition && i > progressPosition)) {
				paint.setColor(getResources().getColor(R.drawable.com_facebook_profile_picture_blank_square));
			} else if (progressPosition > thumbPosition && (i >= thumbPosition && i < progressPosition)) {
				paint.setColor(getResources().getColor(R.drawable.com_facebook_profile_picture_blank_square));
			} else if (i % 12 == 0) {
				paint.setColor(Color.WHITE);
			} else {
				paint.setColor(getResources().getColor(R.drawable.com_facebook_favicon_blue));
			}
			// Centers a tick of the fixed thickness inside its slot of width getWidth()/49.
			float left = i * segmentWidth + segmentWidth / 2 - this.segmentWidth / 2;
			float height = i % 12 == 0 ? majorTickHeight : majorTickHeight - minorTickHeightReduction;
			float top = (getHeight() - height) / 2;
			segmentRect.set(left,top, left + this.segmentWidth, top + height);
			canvas.drawRect(segmentRect, paint);
		}
		// Calling super last draws SeekBar's own content over the ticks.
		super.onDraw(canvas);
	}
}
