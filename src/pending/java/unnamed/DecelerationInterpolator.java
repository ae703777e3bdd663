/*
 * Computes position under constant deceleration from initialVelocity toward zero, writing the
 * velocity at each time into motionLayout.t, which getProgress returns.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class DecelerationInterpolator extends VelocityInterpolator {
    public float decayRate;
    public final MotionLayout motionLayout;
    public float initialVelocity = 0.0f;
    public float startValue = 0.0f;

    public DecelerationInterpolator(MotionLayout motionLayout) {
        this.motionLayout = motionLayout;
    }

    @Override
    public final float getProgress() {
        return this.motionLayout.t;
    }

    @Override
    public final float getInterpolation(float f) {
        float velocity = this.initialVelocity;
        float rate = this.decayRate;
        MotionLayout motionLayout = this.motionLayout;
        // 匀减速运动，速度降到 0 后停止
        if (velocity > 0.0f) {
            float stopTime = velocity / rate;
            if (stopTime < f) {
                f = stopTime;
            }
            float decrease = rate * f;
            motionLayout.t = velocity - decrease;
            return velocity * f - decrease * f / 2.0f + this.startValue;
        }
        // Negative velocity mirrors this and rises to zero. Zero velocity clamps f to 0 and
        // returns startValue.
        float stopTime = -velocity / rate;
        if (stopTime < f) {
            f = stopTime;
        }
        float decrease = rate * f;
        motionLayout.t = decrease + velocity;
        return decrease * f / 2.0f + velocity * f + this.startValue;
    }
}
