/*
 * Draws a picture-in-picture frame on a plain View. Each draw turns the last source bitmap into a
 * new rotated, optionally mirrored copy, runs that through the current filter and stretches the
 * result over the whole view. The pip bean's mask and overlay bitmaps are then drawn on top.
 * setPIPBean loads the mask and overlay, while setSourceBitmap and setFilter supply the picture
 * and the effect, and nothing is drawn until both a source bitmap and a bean are set. onMeasure
 * fits the view to the set aspect ratio and, for the 1:1 crop, shrinks it to a square pushed down
 * by a top margin.
 */
package com.fennomex.camera.lite.views.camerapreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.fennomex.camera.lite.render.FilterProcessor;
import com.fennomex.camera.lite.render.OutputRenderer;
import com.fennomex.camera.lite.model.AspectRatio;
import com.fennomex.camera.lite.model.crop.CropType;
import com.fennomex.camera.lite.model.filter.effect.FilterEffect;
import com.fennomex.camera.lite.pip.bean.PipBean;

public class CameraPIPMaskView extends View {
	private Paint paint;

	/**
	 * This is the canvas size saved by each onDraw. Every layer is scaled to it.
	 */
	private int viewHeight = 0;
	private int viewWidth = 0;

	private AspectRatio aspectRatio = null;

	private long lastDrawTime = 0;

	private Bitmap sourceBitmap = null;
	/**
	 * Holds the rotated copy made for the current frame. It is recycled at the end of drawFrame
	 * and is null between frames.
	 */
	private Bitmap filteredBitmap = null;
	private boolean mirrored = false;

	private Bitmap maskBitmap = null;
	private Bitmap overlayBitmap = null;

	private PipBean pipBean = null;
	private CropType activeCropType = null;

    private boolean drawEnabled = true;

    private FilterEffect filter = null;

	public void setActiveCropType(CropType activeCropType) {
		this.activeCropType = activeCropType;
	}

	public CameraPIPMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		this.paint = new Paint();
	}

	public void setFilter(FilterEffect filter) {
		this.filter = filter;
	}

	/**
	 * A new bean replaces the current one, and the current one is released first. A null argument
	 * keeps the current bean, which is then loaded again. In both cases the previous mask and
	 * overlay are recycled before the new ones are taken from the bean.
	 */
	public void setPIPBean(PipBean pipBean) {
		if (pipBean != null) {
			if (this.pipBean != null) {
				this.pipBean.release();
			}
			this.pipBean = pipBean;
		}
        if (this.maskBitmap != null) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }

        if (this.overlayBitmap != null) {
            this.overlayBitmap.recycle();
            this.overlayBitmap = null;
        }

        this.pipBean.load();
        this.maskBitmap = this.pipBean.getMaskBitmap();
        this.overlayBitmap = this.pipBean.getOverlayBitmap();
        invalidate();
	}

	private void drawPipContent(Canvas canvas) {
		int h = canvas.getHeight();

		int bitmapToDrawX = viewWidth;

		pipBean.reset();
		// The bean is reset on every draw. The mask is then stretched to the width saved by the
		// last onDraw and to the full canvas height, covering the same area as the filtered frame.
		canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()),
				new Rect(0, 0, bitmapToDrawX, h), paint);
	}

	/** The picture to show, drawn turned a quarter and mirrored when asked. */
	public void setSourceBitmap(Bitmap sourceBitmap, boolean mirrored) {
		this.sourceBitmap = sourceBitmap;
		this.mirrored = mirrored;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		if (aspectRatio == null) {
			setMeasuredDimension(width, height);
			return;
		}

		// Fits the largest box of the ratio inside the measured size, using integer division.
		// Example with ratio 3:4 and 1080x1920: 1080 < 1920*3/4 = 1440, so height becomes 1080*4/3
		// = 1440 and the view measures 1080x1440.
		if (width < height * aspectRatio.getX() / aspectRatio.getY()) {
			height = width * aspectRatio.getY() / aspectRatio.getX();
		} else {
			width = height * aspectRatio.getX() / aspectRatio.getY();
		}

		// For 1:1 the view becomes width by width, and half the leftover height becomes the top
		// margin: with 1080x1440 that is (1440-1080)/2 = 180 px. Other crops set the margin back
		// to 0. The cast requires the parent to hand out FrameLayout.LayoutParams.
		if (activeCropType != null && activeCropType == CropType.CROP_TYPE_1_1) {
			int topMargin = (height - width) / 2;
			if (layoutParams == null) {
				layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
			}
			layoutParams.topMargin = topMargin;
			height = width;

		} else {
			if (layoutParams == null) {
				layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
			}
			layoutParams.topMargin = 0;
		}

		setMeasuredDimension(width, height);
	}

	/**
	 * Cached on the first measure that has an aspect ratio. It is the object getLayoutParams
	 * returned at that time.
	 */
	FrameLayout.LayoutParams layoutParams;

	/**
	 * A null size is refused with IllegalArgumentException. A new ratio asks for a fresh measure.
	 */
	public void setAspectRatio(AspectRatio size) {
		if (size == null) {
			throw new IllegalArgumentException("Size cannot be negative.");
		}

		aspectRatio = size;
		requestLayout();
	}

	@Override
	public void onDraw(Canvas canvas) {
        if (!this.drawEnabled) {
            return;
        }
        // The size is read from the canvas here. drawFrame, drawPipContent and drawOverlay use
        // these saved values.
        this.viewWidth = canvas.getWidth();
        this.viewHeight = canvas.getHeight();

		if (this.sourceBitmap != null && this.pipBean != null) {
			drawFrame(canvas);
		}
	}

	private void drawFrame(Canvas canvas) {
		// Layer order for each frame: the filtered copy stretched to the view, then the mask, then
		// the overlay on top.
		this.filteredBitmap = mirrorBitmap(this.mirrored, this.sourceBitmap);
		Bitmap currentFilteredBitmap = applyCurrentFilter(this.filteredBitmap);
		canvas.drawBitmap(currentFilteredBitmap, new Rect(0, 0, currentFilteredBitmap.getWidth(), currentFilteredBitmap.getHeight()), new Rect(0, 0, this.viewWidth, this.viewHeight), this.paint);
		if (this.maskBitmap != null) {
			drawPipContent(canvas);
		}
		if (this.overlayBitmap != null) {
			drawOverlay(canvas);
		}
		// The rotated copy lives for this frame only.
		this.filteredBitmap.recycle();
		this.filteredBitmap = null;
	}

	private void drawOverlay(Canvas canvas) {
		Rect scaledFromRect = new Rect(0, 0, this.overlayBitmap.getWidth(), this.overlayBitmap.getHeight());
		Rect scaledToRect = new Rect(0, 0, this.viewWidth, this.viewHeight);
		canvas.drawBitmap(this.overlayBitmap, scaledFromRect, scaledToRect, this.paint);
	}

	/**
	 * Builds a FilterProcessor and an OutputRenderer sized like the input, processes the bitmap
	 * and takes the result before ending the effect and releasing both helpers. Both helpers are
	 * created anew on every call, which means once per frame through drawFrame.
	 */
	public Bitmap filterBitmap(FilterEffect currentFilter , Bitmap sourceBitmap) {
		FilterProcessor filterProcessor = new FilterProcessor(currentFilter);
		OutputRenderer outputRenderer = new OutputRenderer(sourceBitmap.getWidth(), sourceBitmap.getHeight());
		outputRenderer.setProcessor(filterProcessor);
		filterProcessor.process(sourceBitmap, false);

		Bitmap filteredBitmap = outputRenderer.getBitmap();

		currentFilter.end();

		filterProcessor.release();
		
		outputRenderer.release();

		return filteredBitmap;
	}

	public Bitmap applyCurrentFilter(Bitmap sourceBitmap) {
		return filterBitmap(this.filter, sourceBitmap);
	}

	/**
	 * Both branches rotate 90 degrees about the centre. In the mirrored branch the scale is
	 * applied to the image before the rotation, so it is flipped horizontally and then turned. The
	 * output keeps the source's width and height. For example, a 400x300 source turns into a
	 * 300-wide, 400-tall image that leaves 50 px empty on the left and right and is cut by 50 px
	 * at the top and bottom.
	 */
	public Bitmap mirrorBitmap(boolean shouldMirror, Bitmap sourceBitmap) {
		Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
		
		if (shouldMirror) {
			canvas.rotate(90, rect.width()/2, rect.height()/2);
			
			canvas.scale(-1, 1, rect.width()/2, rect.height()/2);
			
			canvas.drawBitmap(sourceBitmap, rect, rect, paint);
		}
		else {
			canvas.rotate(90, rect.width()/2, rect.height()/2);
			canvas.drawBitmap(sourceBitmap, rect, rect, paint);
		}

		return bitmap;
	}
}
