package com.zenrimex.cyvabex.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container whose content can be zoomed and moved (the conference's screen share). Lost; written
 * from its sites: ConfScreenShareFragment (click listener, resetScale) and R8's merged gesture
 * listener's kind 9 (a double tap steps the scale 1 → 1.75 → 3 → 1, a scroll moves the content,
 * a single tap is a click).
 */
public class ScalableViewContainer extends FrameLayout {

    public interface OnScalableViewClickListener {
        void onClick(ScalableViewContainer container);
    }

    public float scale = 1.0f;
    public float translationX;
    public float translationY;
    public OnScalableViewClickListener clickListener;
    private final GestureDetector gestureDetector;

    public ScalableViewContainer(Context context) {
        this(context, null);
    }

    public ScalableViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Answering true on down lets the detector get the rest of the gesture, so double
                // taps and scrolls arrive.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Steps: below 1.75 (from 1) goes to 1.75, below 3 goes to 3. At 3, or any scale
                // under 1, it goes back to 1.
                float next = 1.0f;
                if (scale >= 1.0f && scale < 1.75f) {
                    next = 1.75f;
                } else if (scale >= 1.75f && scale < 3.0f) {
                    next = 3.0f;
                }
                applyScale(ScalableViewContainer.this, next);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distance since the last call, opposite to the finger's move.
                // Subtracting makes the content follow the finger.
                translationX -= dx;
                translationY -= dy;
                setTranslation(translationX, translationY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(ScalableViewContainer.this);
                }
                return true;
            }
        });
    }

    public void setOnScalableViewClickListener(OnScalableViewClickListener listener) {
        clickListener = listener;
    }

    /** Sets the content's scale; the offset is kept inside the zoomed content's bounds. */
    public static void applyScale(ScalableViewContainer container, float scale) {
        container.scale = scale;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        // The offset is clamped again for the new scale, so zooming back to 1 brings it to 0.
        container.setTranslation(container.translationX, container.translationY);
    }

    /** Moves the content, at most to its zoomed edges (none at scale 1). */
    public void setTranslation(float x, float y) {
        // With content filling the container and scaled about its centre: a width of 1000 at scale
        // 1.75 allows an offset from -375 to 375, and at scale 1 none.
        float maxX = getWidth() * (scale - 1.0f) / 2.0f;
        float maxY = getHeight() * (scale - 1.0f) / 2.0f;
        translationX = Math.max(-maxX, Math.min(maxX, x));
        translationY = Math.max(-maxY, Math.min(maxY, y));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(translationX);
            child.setTranslationY(translationY);
        }
    }

    public void resetScale() {
        translationX = 0.0f;
        translationY = 0.0f;
        applyScale(this, 1.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown answers true, so the detector takes every touch and the super call is reached
        // only when it declines.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
