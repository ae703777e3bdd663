/*
 * Tracks pinch and one-finger zoom spans and turns them into a scale factor. A GestureDetector's
 * double tap sets pointerCount to 1, which isScaling reads as the one-finger mode; otherwise
 * getScaleFactor uses the plain span ratio. The span and focus fields are public, so whoever feeds
 * touch events must keep baseSpan and currentSpan up to date.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class PinchZoomTracker {

	public final PinchZoomListener listener;

	public final GestureDetector gestureDetector;

	public final int touchSlop;

	public int pointerCount;

	public float baseSpan;

	public float currentSpan;

	public float spanDelta;

	public boolean reversed;

	public boolean spanChanged;

	public final boolean zoomEnabled;

	public final boolean panEnabled;

	public float focusX;

	public float focusY;

	public PinchZoomTracker(Context context, PinchZoomListener listener) {
		super();
		this.listener = listener;
		// The slop is doubled, so a start span at or under twice the scaled touch slop gives a
		// factor of 1.
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
		this.zoomEnabled = true;
		this.panEnabled = true;
		// MultiGestureListener#11, un-merged here: a double tap starts a one-finger zoom at
		// the tapped point; the other gestures keep the defaults.
		this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent motionEvent) {
				PinchZoomTracker pinchZoomTracker = PinchZoomTracker.this;
				pinchZoomTracker.focusY = motionEvent.getX();
				pinchZoomTracker.spanDelta = motionEvent.getY();
				pinchZoomTracker.pointerCount = 1;
				return true;
			}
		});
	}

	/**
	 * In one-finger mode the change is halved: base 200, current 300, not reversed gives |1 − 1.5|
	 * × 0.5 = 0.25, so 1.25 (reversed gives 0.75). Otherwise 200 → 100 gives 0.5, and a base span
	 * of 0 or less gives 1.
	 */
	public final float getScaleFactor() {
		if (this.isScaling()) {
			boolean shouldInverse;
			boolean bl = this.reversed && this.currentSpan < this.baseSpan || !this.reversed && this.currentSpan > this.baseSpan;
			shouldInverse = bl;
			float scaleFactor = Math.abs(1.0f - this.currentSpan / this.baseSpan) * 0.5f;
			return this.baseSpan <= (float) this.touchSlop ? 1.0f : (shouldInverse ? 1.0f + scaleFactor : 1.0f - scaleFactor);
		}
		return this.baseSpan > 0.0f ? this.currentSpan / this.baseSpan : 1.0f;
	}

	public final boolean isScaling() {
		return this.pointerCount != 0;
	}
}
