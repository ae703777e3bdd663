/*
 * Keeps a square offscreen bitmap whose side is size, and shows that bitmap as the view's content.
 * setBackgroundColor and setBackgroundBitmap paint into the bitmap through the shared canvas and
 * then invalidate. onDraw only copies the bitmap to the screen. The view measures itself square
 * and shifts itself so the bitmap stays centred when it is larger than the screen's shorter side.
 */
package com.zenrimex.cyvabex.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import unnamed.ServerFriendUtils;
import unnamed.ThemeUtils;

public class BackgroundView extends View {

	public int backgroundColor;
	public final int size;
	public final Bitmap bitmap;
	public final Canvas canvas;

	/**
	 * When true, onLayout shifts the view back by half the amount that size exceeds the screen's
	 * shorter side.
	 */
	public boolean displayOffsetEnabled = true;

	public BackgroundView(Context context, int size) {
		super(context);
		this.size = size;
		this.bitmap = ServerFriendUtils.createBitmapSafely(size, size);
		this.canvas = new Canvas();
		this.canvas.setBitmap(bitmap);
	}

	/**
	 * Returns the backing bitmap itself, so drawing on it changes what the view shows after the
	 * next invalidate.
	 */
	public Bitmap getSharedBitmap() {
		return bitmap;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
	}

	public void setDisplayOffsetEnabled(boolean displayOffsetEnabled) {
		this.displayOffsetEnabled = displayOffsetEnabled;
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (displayOffsetEnabled) {
			DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
			int minSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
			if (size > minSize) {
				// Example: size 1200 on a 1080 x 1920 screen gives -(120)/2 = -60, which moves the
				// top edge on a tablet in portrait and the left edge otherwise.
				int offset = -(size - minSize) / 2;
				if (ThemeUtils.isTabletPortrait(getContext())) {
					setTop(offset);
				} else {
					setLeft(offset);
				}
			}
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both axes use the larger of the two specs, so the view comes out square.
		if (MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec)) {
			// horizon screen
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		} else {
			// vertical screen
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
		}
	}

	public void setBackgroundBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
			return;
		}
		// SRC mode replaces every pixel, alpha included, which clears the previous image before
		// the new one is drawn.
		canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
		// Scales the longer side to size and centres the other one. Example: size 1000 and a 2000
		// x 1000 bitmap give ratio 0.5, so the bitmap fills a 1000 x 500 rectangle at y 250.
		float ratio = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
		float width = ratio * bitmap.getWidth();
		float height = ratio * bitmap.getHeight();
		float x = (size - width) / 2;
		float y = (size - height) / 2;
		RectF dst = new RectF(x, y, x + width, y + height);
		canvas.drawBitmap(bitmap, null, dst, null);
		invalidate();
	}

	@Override
	public void setBackgroundColor(int color) {
		// The color is stored so that later setBackgroundBitmap calls clear to it; this call also
		// wipes any image already drawn.
		backgroundColor = color;
		canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
		invalidate();
	}

}
