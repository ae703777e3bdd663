/*
 * Turns raw touch events into drawing callbacks: a press starts a stroke, moves report segments
 * once the finger has travelled far enough, and the release ends the stroke as a segment or a
 * single point. Coordinates are clamped to a square canvas whose side length arrives with each
 * event. The mode field decides whether touches draw, and a second finger ends the current stroke.
 */
package com.zenrimex.cyvabex.doodle;

import android.view.MotionEvent;

public class DoodleTouchHelper {
    public float preX;
    public float preY;
    public float startX;
    public float startY;
    /**
     * Modes 1 and 3 draw; 0 is idle and becomes 1 on the next press, and any other value makes
     * touches be ignored.
     */
    public int mode;
    public Listener listener;
    public int mCanvasLength;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public final boolean isDrawMode() {
        return mode == 1 || mode == 3;
    }

    /**
     * Always returns true so the rest of the gesture keeps arriving; actions other than the four
     * handled ones, such as cancel, are ignored.
     */
    public boolean routeTouchEvent(MotionEvent event, int canvasLength) {
        mCanvasLength = canvasLength;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                touchUp(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerDown(event);
                break;
            default:
                break;
        }
        return true;
    }

    public final void touchDown(MotionEvent event) {
        if (mode == 0) {
            mode = 1;
        }
        if (!isDrawMode()) {
            return;
        }
        startX = changeEvent(event.getX());
        preX = startX;
        startY = changeEvent(event.getY());
        preY = startY;

        if (null != listener) {
            listener.onDrawStart(startX, startY);
        }
    }

    public final void touchMove(MotionEvent event) {
        if (!isDrawMode()) {
            return;
        }
        float x = changeEvent(event.getX());
        float y = changeEvent(event.getY());
        // Moves within 4 px on both axes are held back and preX/preY stay put, so small moves add
        // up until the distance is exceeded.
        if (!isMoved(preX, preY, x, y)) {
            return;
        }
        if (null != listener) {
            listener.onDrawing(preX, preY, x, y, true);
        }
        preX = x;
        preY = y;
    }

    public final void touchUp(MotionEvent event) {
        if (!isDrawMode()) {
            return;
        }
        float x = changeEvent(event.getX());
        float y = changeEvent(event.getY());
        if (listener != null) {
            // Compares the release with the stroke start, not with the last point: a tap that
            // moved at most 4 px on both axes, such as start (10,10) and release (13,12), is
            // reported as a point.
            if (isMoved(x, y, startX, startY)) {
                listener.onDrawing(preX, preY, x, y, false);
            } else {
                listener.onDrawPoint(x, y);
            }
            listener.onDrawStop();
        }
        // Resetting to 0 also ends mode 3, so the next press starts in mode 1.
        mode = 0;
        preX = 0;
        preY = 0;
    }

    /**
     * A second finger ends the stroke in progress, using the coordinates of the event's first
     * pointer for the release.
     */
    public final void pointerDown(MotionEvent event) {
        if (event.getPointerCount() <= 1) {
            return;
        }
        if (isDrawMode()) {
            touchUp(event);
        }
    }

    // clamps a coordinate to [0, mCanvasLength]
    public final float changeEvent(float x) {
        if (x < 0) {
            return 0;
        }
        return x > mCanvasLength ? mCanvasLength : x;
    }

    /**
     * True when either axis differs by more than 4; for example, (0,0) to (5,0) counts as moved
     * but (0,0) to (4,4) does not.
     */
    public static boolean isMoved(float x1, float y1, float x2, float y2) {
        float deltaX = 4;
        float deltaY = 4;

        return Math.abs(x1 - x2) > deltaX || Math.abs(y1 - y2) > deltaY;
    }

    public interface Listener {
        void onDrawPoint(float x, float y);

        void onDrawStart(float x, float y);

        void onDrawing(float sx, float sy, float ex, float ey, boolean executeOrTouchMove);

        void onDrawStop();
    }
}
