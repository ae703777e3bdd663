/*
 * Frame callback that moves a float animation on by one frame. Each call takes a frame time, steps
 * the shared SuspendBody's value and velocity through its spec toward SuspendBody.target, and
 * hands the change in value to onDelta.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class AnimatedFloatUpdater implements Function1 {

    public final SuspendBody state;

    public final float durationScale;
    public final Function1 onDelta;

    public AnimatedFloatUpdater(SuspendBody animateToWithDecaySuspendFunction, float f, Function1 function1) {
        this.state = animateToWithDecaySuspendFunction;
        this.durationScale = f;
        this.onDelta = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        long frameTime = (Long) obj;
        SuspendBody animateToWithDecaySuspendFunction = this.state;
        // Long.MIN_VALUE marks that no frame has run yet; the first call takes its own time as the
        // reference, so its elapsed time is zero.
        if (animateToWithDecaySuspendFunction.lastFrameTime == Long.MIN_VALUE) {
            animateToWithDecaySuspendFunction.lastFrameTime = frameTime;
        }
        float f;
        FloatVector current = new FloatVector(f = animateToWithDecaySuspendFunction.value);
        float z = this.durationScale;
        FloatVector target = SuspendBody.target;
        // A zero scale plays straight to the end of the animation.
        long playTime = z == 0.0f
                ? animateToWithDecaySuspendFunction.spec.durationNanos(new FloatVector(f), target, animateToWithDecaySuspendFunction.velocity)
                : MathRounding.roundToLong((frameTime - animateToWithDecaySuspendFunction.lastFrameTime) / z);
        // The spec starts from the current value, not the first one, so the play time is only the
        // gap since the last frame; storing frameTime below keeps that true for the next call.
        float f2 = ((FloatVector) animateToWithDecaySuspendFunction.spec.valueAt(playTime, current, target, animateToWithDecaySuspendFunction.velocity)).value;
        animateToWithDecaySuspendFunction.velocity = (FloatVector) animateToWithDecaySuspendFunction.spec.velocityAt(playTime, current, target, animateToWithDecaySuspendFunction.velocity);
        animateToWithDecaySuspendFunction.lastFrameTime = frameTime;
        // The delta is old minus new: a value of 10 stepping to 7 reports 3.
        float f3 = animateToWithDecaySuspendFunction.value - f2;
        animateToWithDecaySuspendFunction.value = f2;
        this.onDelta.invoke(Float.valueOf(f3));
        return Unit.INSTANCE;
    }
}
