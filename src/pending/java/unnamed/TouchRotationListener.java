/*
 * Turns touch drags into yaw and pitch rotations for a SceneRenderer. accept stores the negated
 * roll in angle. onScroll rotates each drag step by that angle, accumulates it in rotation, clamps
 * pitch and rebuilds the renderer's two matrices while holding its lock. A single tap is forwarded
 * to the renderer view's performClick.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class TouchRotationListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, FloatArrayConsumer {
    public final SceneRenderer renderer;
    public final PointF lastTouch;
    /**
     * Pixels of drag per degree of rotation: a 25-pixel move turns the view by 1 degree.
     */
    public final float scale;
    public final GestureDetector detector;
    public final PointF rotation;
    /**
     * Volatile because accept writes it and onScroll reads it. It starts at pi until the first
     * roll arrives.
     */
    public volatile float angle;

    public TouchRotationListener(Context context, SceneRenderer renderer) {
        super();
        this.renderer = renderer;
        this.lastTouch = new PointF();
        this.rotation = new PointF();
        this.scale = 25.0f;
        this.detector = new GestureDetector(context, this);
        this.angle = 3.1415927f;
    }

    @Override
    public void accept(float[] orientation, float roll) {
        this.angle = -roll;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        this.lastTouch.set(x, y);
        // Returning true claims the gesture, so later move events keep reaching the detector.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
        // Deltas are measured from the stored last point rather than from distanceX, then
        // converted to degrees.
        float deltaX = (current.getX() - this.lastTouch.x) / this.scale;
        float currentY = current.getY();
        PointF touch = this.lastTouch;
        float deltaY = (currentY - touch.y) / this.scale;
        touch.set(current.getX(), current.getY());
        double currentAngle = this.angle;
        float cos = (float)Math.cos(currentAngle);
        float sin = (float)Math.sin(currentAngle);
        PointF rotation = this.rotation;
        // At the initial angle pi, cos is -1 and sin is 0. A 50-pixel rightward drag gives deltaX
        // 2 and raises yaw by 2 degrees.
        rotation.x -= cos * deltaX - sin * deltaY;
        // Pitch is limited to +/-45 degrees.
        rotation.y = Math.max(-45.0f, Math.min(45.0f, rotation.y = cos * deltaY + sin * deltaX + rotation.y));
        SceneRenderer renderer = this.renderer;
        PointF target = this.rotation;
        // Locking the renderer makes touchPitch and both matrices change together for any other
        // code that holds the same lock.
        synchronized(renderer) {
            float pitch = renderer.touchPitch = target.y;
            // The pitch axis (cos roll, sin roll, 0) tilts with the renderer's roll. Yaw turns
            // about the y axis, and both angles are negated.
            Matrix.setRotateM(renderer.pitchMatrix, 0, -pitch, (float)Math.cos(renderer.roll), (float)Math.sin(renderer.roll), 0.0F);
            Matrix.setRotateM(renderer.yawMatrix, 0, -target.x, 0.0F, 1.0F, 0.0F);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return this.renderer.view.performClick();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }
}
