/*
 * Maps animation progress onto equal slices, one per step: each finished step adds 1/stepCount,
 * and time spent inside the current step adds elapsed/totalDuration.
 */
package unnamed;

import android.animation.TimeInterpolator;

public final class SteppedTimeInterpolator implements TimeInterpolator
{
    public int stepCount;
    public int[] stepDurations;
    public int totalDuration;

    @Override
    public final float getInterpolation (float f)
    {
        // e.g. with steps of 100 and 300, totalDuration 400 and f 0.5: elapsed is 200, the first
        // step takes 100, and the result is 1/2 + 100/400 = 0.75.
        var elapsedTime = (int) (f * this.totalDuration + 0.5f);
        int newlyElapsedTime;
        var stepCount = this.stepCount;
        var stepDurations = this.stepDurations;
        int i = 0;
        while (i < stepCount && elapsedTime >= (newlyElapsedTime = stepDurations[i]))
        {
            elapsedTime -= newlyElapsedTime;
            i++;
        }
        float interpolation = (float) i / (float) this.stepCount;
        if (i < this.stepCount)
        {
            interpolation += (float) elapsedTime / this.totalDuration;
        }
        return interpolation;
    }
}
