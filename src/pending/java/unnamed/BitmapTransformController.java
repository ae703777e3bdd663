/*
 * Keeps a bitmap's on-screen transform in a Matrix and updates it from touch input. One finger
 * drags the bitmap, two fingers scale and rotate it about its mapped center, and draw paints it
 * through that matrix. Gesture state such as touchMode, the last pointer positions, the span and
 * the angle vector carries over from one MotionEvent to the next, so events must arrive in the
 * usual down, move, up order. While dragging, the finger is tested against a view rectangle looked
 * up by viewId, with a short vibration on entry. On release a DoodleEvent or a ReleaseEvent is
 * posted depending on that test, and TouchStateEvents mark where gestures begin and end.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Vibrator;
import android.view.MotionEvent;

public abstract class BitmapTransformController {
    public final Bitmap bitmap;
    public final RectF bounds;
    public final PointF center;
    /**
     * Four corners as x,y pairs, then the bitmap center at indices 8 and 9; for a 200x100 bitmap
     * the last two entries are 100 and 50.
     */
    public final float[] corners;
    public final Matrix matrix;
    /**
     * Output buffer for updateCenter, the same length as corners; entries 8 and 9 hold the
     * transformed center.
     */
    public final float[] mappedCorners;
    public float scale = 1.0f;
    public final PointF downPoint = new PointF();
    public final PointF lastAngleVector = new PointF();
    public final PointF deltaVector = new PointF();
    public final PointF firstPointer = new PointF();
    public final PointF secondPointer = new PointF();
    public float rotation;
    /**
     * 0 when idle, 1 while one finger drags, 2 once a second pointer has gone down; only UP or
     * CANCEL sets it back to 0.
     */
    public int touchMode;
    public int activePointer;
    public float lastSpan;
    public float totalDx;
    public float totalDy;
    public final int index;
    public final int viewId;
    public boolean inside;
    public boolean tapPending;
    public long downTime;

    public BitmapTransformController(int index, int viewId, Bitmap bitmap) {
        this.index = index;
        this.bitmap = bitmap;
        this.viewId = viewId;
        this.corners = new float[]{0.0f, 0.0f, (float) bitmap.getWidth(), 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight(), 0.0f, (float) bitmap.getHeight(), (float) bitmap.getWidth() / 2.0f, (float) bitmap.getHeight() / 2.0f};
        this.bounds = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        this.mappedCorners = (float[]) this.corners.clone();
        this.center = new PointF();
        this.matrix = new Matrix();
    }

    public final void onTouchEvent(MotionEvent motionEvent) {
        // Masking with 255 drops the pointer index bits, so 0 is down, 1 is up, 2 is move, 3 is
        // cancel and 5 is a further pointer going down.
        int action = motionEvent.getAction() & 255;
        switch (action) {
            case 0:
                this.touchMode = 1;
                this.downPoint.set(motionEvent.getX(), motionEvent.getY());
                this.tapPending = true;
                TouchStateEvent touchEvent = new TouchStateEvent(index, 0);
                EventBus2.bus.post(touchEvent);
                break;
            case 1:
            case 3:
                this.tapPending = false;
                // inside is only recomputed during single-finger moves, so this branch uses the
                // value from the last such move.
                if (this.inside) {
                    DoodleEvent doodleEvent = new DoodleEvent(this.index);
                    EventBus2.bus.post(doodleEvent);
                } else {
                    EventBus eventBus = EventBus2.bus;
                    ReleaseEvent deleteEvent = new ReleaseEvent(this);
                    eventBus.post(deleteEvent);
                }

                TouchStateEvent upEvent = new TouchStateEvent(index, 1);
                EventBus2.bus.post(upEvent);
                // All pointer tracking is zeroed so the next gesture does not inherit stale
                // positions, span or angle.
                this.downPoint.set(0.0f, 0.0f);
                this.lastAngleVector.set(0.0f, 0.0f);
                this.deltaVector.set(0.0f, 0.0f);
                this.firstPointer.set(0.0f, 0.0f);
                this.secondPointer.set(0.0f, 0.0f);
                this.lastSpan = 0.0f;
                this.touchMode = 0;
                break;
            case 2:
                if (this.touchMode == 1) {
                    TouchAreaHelper holder = EmptyHolder.EMPTY;
                    Context application = ActivityThreadHelper.getApplication();
                    // The four returned floats are read as left, top, right, bottom of the area
                    // for viewId.
                    float[] frame = holder.getViewRect(application, this.viewId);
                    RectF rect = new RectF(frame[0], frame[1], frame[2], frame[3]);
                    this.inside = rect.contains(motionEvent.getX(), motionEvent.getY());
                    // the vibrator is kept on the shared helper while the finger stays inside the area
                    Vibrator vibrator = (Vibrator) holder.vibrator;
                    if (this.inside) {
                        // The pulse fires only when no vibrator is stored, so staying inside
                        // across many moves vibrates once per entry.
                        if (vibrator == null) {
                            Context appContext = ActivityThreadHelper.getApplication();
                            Vibrator newVibrator = AudioManagerProvider.getVibrator(appContext);
                            holder.vibrator = newVibrator;
                            newVibrator.vibrate(50L);
                        }
                    } else if (vibrator != null) {
                        vibrator.cancel();
                        holder.vibrator = null;
                    }
                    // Moves by the distance since the previous event and then stores the current
                    // point, so each step is incremental.
                    translate(motionEvent.getX() - this.downPoint.x, motionEvent.getY() - this.downPoint.y);
                    this.downPoint.set(motionEvent.getX(), motionEvent.getY());
                }

                // Example: pointers last at (100,0) and (0,0) give span 100 and angle vector
                // (100,0); moving them to (0,150) and (0,0) gives span 150, a scale factor of 1.5
                // and a 90 degree rotation, both applied about the current center.
                if (this.touchMode == 2 && motionEvent.getPointerCount() == 2) {
                    this.firstPointer.set(motionEvent.getX(0), motionEvent.getY(0));
                    this.secondPointer.set(motionEvent.getX(1), motionEvent.getY(1));
                    float dx = this.firstPointer.x - this.secondPointer.x;
                    float dy = this.firstPointer.y - this.secondPointer.y;
                    float spanF = (float) Math.sqrt(dy * dy + dx * dx);
                    float scale = spanF / this.lastSpan;
                    this.scale *= scale;
                    // Scaling pivots on the mapped center so the bitmap grows in place; the
                    // running product is kept in the scale field.
                    this.matrix.postScale(scale, scale, this.center.x, this.center.y);
                    updateCenter();
                    this.lastSpan = spanF;
                    this.deltaVector.set(this.firstPointer.x - this.secondPointer.x, this.firstPointer.y - this.secondPointer.y);

                    // The previous vector's angle is subtracted from the current one, so only the
                    // change since the last move is applied.
                    float startAngle = (float) Math.atan2(lastAngleVector.y, lastAngleVector.x);
                    float angleDelta = (float) Math.toDegrees((float) Math.atan2(deltaVector.y, deltaVector.x) - startAngle);

                    rotation += angleDelta;
                    matrix.postRotate(angleDelta, center.x, center.y);
                    updateCenter();

                    lastAngleVector.set(deltaVector.x, deltaVector.y);
                }
                break;
            case 5:
                // A second pointer switches to pinch mode and seeds the span and angle vector that
                // the move branch uses as its baseline.
                if (motionEvent.getPointerCount() == 2) {
                    this.touchMode = 2;
                    this.firstPointer.set(motionEvent.getX(0), motionEvent.getY(0));
                    this.secondPointer.set(motionEvent.getX(1), motionEvent.getY(1));
                    float dx = this.firstPointer.x - this.secondPointer.x;
                    float dy = this.firstPointer.y - this.secondPointer.y;
                    this.lastSpan = (float) Math.sqrt(dy * dy + dx * dx);
                    this.lastAngleVector.set(this.firstPointer.x - this.secondPointer.x, this.firstPointer.y - this.secondPointer.y);
                    this.tapPending = false;
                }

                // Posted for every extra pointer, whatever the pointer count.
                EventBus2.bus.post(new TouchStateEvent(this.index, 0));
                break;
        }
    }

    public final void draw(Canvas canvas) {
        Bitmap bitmap = this.bitmap;
        // Canvas rejects a recycled bitmap, so drawing is skipped once it has been recycled.
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, this.matrix, null);
        }
    }

    /**
     * Adds to the running totals and applies the shift after the existing transforms, so the
     * bitmap moves in screen space whatever its rotation or scale.
     */
    public final void translate(float f1, float f2) {
        this.totalDx = this.totalDx + f1;
        this.totalDy = this.totalDy + f2;
        this.matrix.postTranslate(f1, f2);
        updateCenter();
    }

    public final void updateCenter() {
        // Called after every matrix change so that later scale and rotate pivots use the current
        // center.
        this.matrix.mapPoints(this.mappedCorners, this.corners);
        this.center.set(this.mappedCorners[8], this.mappedCorners[9]);
    }
}
