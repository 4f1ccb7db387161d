/*
 * Hit-tests a touch point against a crop rectangle and then moves that rectangle by a drag delta.
 * findHandle picks the nearest corner within range, else an edge strip, else the interior.
 * computeHandleOffset records the gap between the touch and that handle's anchor point. adjustRect
 * applies a drag delta to the sides the handle controls and writes the result back only if the
 * size and bounds rules hold. The methods are static and keep no state; only adjustRect changes
 * its caller's rectangle.
 */
package com.fennomex.camera.lite.utils;

import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.fennomex.camera.lite.model.edit.crop.CropHandle;

public class CropHandleUtils {

	/**
	 * Corners are compared with strict less-than, so on a tie the earlier corner wins. For
	 * example, with rect (0,0,100,100) and range 20, touch (10,5) is about 11.2 from top-left and
	 * gives TOP_LEFT. Touch (50,3) is about 50 from every corner, falls in the top strip and gives
	 * TOP. A point outside every test gives null.
	 */
	public static CropHandle findHandle(float x, float y, float left, float top, float right, float bottom, float range) {
		float best = Float.POSITIVE_INFINITY;
		float d;
		CropHandle result = null;
		d = CameraUtils.distance(x, y, left, top);
		if (d < best) {
			best = d;
			result = CropHandle.TOP_LEFT;
		}
		d = CameraUtils.distance(x, y, right, top);
		if (d < best) {
			best = d;
			result = CropHandle.TOP_RIGHT;
		}
		d = CameraUtils.distance(x, y, left, bottom);
		if (d < best) {
			best = d;
			result = CropHandle.BOTTOM_LEFT;
		}
		d = CameraUtils.distance(x, y, right, bottom);
		if (d < best) {
			best = d;
			result = CropHandle.BOTTOM_RIGHT;
		}
		// A corner wins over an edge only when the touch lies within range of it.
		if (best <= range) {
			return result;
		}

		// Edge tests exclude the corner ends. When the rectangle is thinner than twice the range,
		// the strips overlap, and the order top, bottom, left, right decides the result.
		if (isOnHorizontalEdge(x, y, left, right, top, range)) {
			return CropHandle.TOP;
		}
		if (isOnHorizontalEdge(x, y, left, right, bottom, range)) {
			return CropHandle.BOTTOM;
		}
		if (isOnVerticalEdge(x, y, left, top, bottom, range)) {
			return CropHandle.LEFT;
		}
		if (isOnVerticalEdge(x, y, right, top, bottom, range)) {
			return CropHandle.RIGHT;
		}

		// The interior test includes the border itself.
		if (isInsideRect(x, y, left, top, right, bottom)) {
			return CropHandle.CENTER;
		}
		return null;
	}

	private static boolean isOnHorizontalEdge(float x, float y, float l, float r, float edge, float e) {
		return x > l && x < r && Math.abs(y - edge) <= e;
	}

	private static boolean isOnVerticalEdge(float x, float y, float l, float t, float b, float e) {
		return Math.abs(x - l) <= e && y > t && y < b;
	}

	private static boolean isInsideRect(float x, float y, float l, float t, float r, float b) {
		return x >= l && x <= r && y >= t && y <= b;
	}

	/**
	 * Both components of result are overwritten. An edge handle sets only its own axis, CENTER
	 * aims at the midpoint, and any handle without a case gives (0,0). For example, with TOP_LEFT,
	 * left 10 and touch x 14, offsetX is -4.
	 */
	public static void computeHandleOffset(@NonNull CropHandle handle, float x, float y, float left, float top, float right, float bottom, @NonNull PointF result) {
		float offsetX = 0;
		float offsetY = 0;
		switch (handle) {
			case TOP_LEFT: {
				offsetX = left - x;
				offsetY = top - y;
				break;
			}
			case TOP_RIGHT: {
				offsetX = right - x;
				offsetY = top - y;
				break;
			}
			case BOTTOM_LEFT: {
				offsetX = left - x;
				offsetY = bottom - y;
				break;
			}
			case BOTTOM_RIGHT: {
				offsetX = right - x;
				offsetY = bottom - y;
				break;
			}
			case LEFT: {
				offsetX = left - x;
				offsetY = 0;
				break;
			}
			case TOP: {
				offsetX = 0;
				offsetY = top - y;
				break;
			}
			case RIGHT: {
				offsetX = right - x;
				offsetY = 0;
				break;
			}
			case BOTTOM: {
				offsetX = 0;
				offsetY = bottom - y;
				break;
			}

			case CENTER: {
				offsetX = (right + left) / 2.0f - x;
				offsetY = (top + bottom) / 2.0f - y;
				break;
			}
		}
		result.x = offsetX;
		result.y = offsetY;
	}

	/**
	 * Returns true only when a corner or edge move is accepted. An accepted CENTER move still
	 * returns false, and a rejected move returns false with rect unchanged. The int casts
	 * truncate, so dX 2.7 on left 10 gives 12.
	 */
	public static boolean adjustRect(@NonNull CropHandle handle, float dX, float dY, Rect rect, Rect bounds) {
		boolean touchCornerOrEdge = true;
		Rect expectRect = new Rect(rect);
		switch (handle) {
			case TOP_LEFT: {
				expectRect.left = (int) (rect.left + dX);
				expectRect.top = (int) (rect.top + dY);
				break;
			}
			case TOP_RIGHT: {
				expectRect.right = (int) (rect.right + dX);
				expectRect.top = (int) (rect.top + dY);
				break;
			}
			case BOTTOM_LEFT: {
				expectRect.bottom = (int) (rect.bottom + dY);
				expectRect.left = (int) (rect.left + dX);
				break;
			}
			case BOTTOM_RIGHT: {
				expectRect.right = (int) (rect.right + dX);
				expectRect.bottom = (int) (rect.bottom + dY);
				break;
			}

			case LEFT: {
				expectRect.left = (int) (rect.left + dX);
				break;
			}
			case TOP: {
				expectRect.top = (int) (rect.top + dY);
				break;
			}
			case RIGHT: {
				expectRect.right = (int) (rect.right + dX);
				break;
			}
			case BOTTOM: {
				expectRect.bottom = (int) (rect.bottom + dY);
				break;
			}

			case CENTER: {
				touchCornerOrEdge = false;
				expectRect.right = (int) (rect.right + dX);
				expectRect.top = (int) (rect.top + dY);
				expectRect.left = (int) (rect.left + dX);
				expectRect.bottom = (int) (rect.bottom + dY);
				break;
			}
		}
		// Each side must stay at least 40 px long. For example, with left 0, right 50 and a LEFT
		// drag of dX 15, 15+40 > 50 and the move is rejected.
		boolean violate = false;
		if (expectRect.left + 40 > expectRect.right) {
			//横向违规
			violate = true;
		}
		if (expectRect.top + 40 > expectRect.bottom) {
			//纵向违规
			violate = true;
		}

		// Only the dominant axis can reject the move. An overrun on the minor axis reverts that
		// axis to the old values instead. When |dX| equals |dY|, the vertical branch is taken.
		if (Math.abs(dX) > Math.abs(dY)) {//以横向移动为主
			if (expectRect.left < bounds.left) {
				violate = true;
			}
			if (expectRect.right > bounds.right) {
				violate = true;
			}
			if (expectRect.top < bounds.top || expectRect.bottom > bounds.bottom) {
				expectRect.top = rect.top;
				expectRect.bottom = rect.bottom;
			}
		} else {
			if (expectRect.top < bounds.top) {
				violate = true;
			}
			if (expectRect.bottom > bounds.bottom) {
				violate = true;
			}
			if (expectRect.left < bounds.left || expectRect.right > bounds.right) {
				expectRect.left = rect.left;
				expectRect.right = rect.right;
			}
		}

		if (!violate) {
			rect.left = expectRect.left;
			rect.right = expectRect.right;
			rect.top = expectRect.top;
			rect.bottom = expectRect.bottom;
			return touchCornerOrEdge;
		}
		return false;
	}
}
