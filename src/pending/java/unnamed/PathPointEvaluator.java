/*
 * Computes the animated point for a keyframe that may follow a Path. With no path it returns the
 * keyframe's start value, with a value callback set it defers to that callback, and otherwise it
 * measures the path and samples the position at the progress fraction. The path branch returns one
 * reused PointF, so the next call overwrites it.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;

public final class PathPointEvaluator extends ListBaseAdapter {

    public final PointF point = new PointF();
    public final float[] position = new float[2];
    public final PathMeasure pathMeasure = new PathMeasure();

    public PathKeyframe lastKeyframe;

    public PathPointEvaluator(ArrayList KeyframeList) {
        super(KeyframeList);
    }

    @Override
    public final Object getValue(Subscription keyframe, float keyframeProgress) {
        PathKeyframe MotionKeyframe = (PathKeyframe) keyframe;
        Path path = MotionKeyframe.path;
        if (path == null) {
            return (PointF) keyframe.startValue;
        }

        ListTask valueCallback = this.valueCallback;
        if (valueCallback != null) {
            Object startValue = MotionKeyframe.startValue;
            Object endValue = MotionKeyframe.endValue;
            linearProgress();
            return (PointF) valueCallback.resolveValue(startValue, endValue);
        }

        // The PathMeasure is bound again only when the keyframe changes, so repeated frames of one
        // keyframe reuse its measured path.
        if (lastKeyframe != MotionKeyframe) {
            pathMeasure.setPath(path, false);
            lastKeyframe = MotionKeyframe;
        }
        float pathLength = pathMeasure.getLength();
        // Progress is a fraction of the length: 0.5 on a 200-unit path samples the point 100 units
        // along.
        float currentAnimatedValue = (keyframeProgress * pathLength);
        pathMeasure.getPosTan(currentAnimatedValue, position, null);
        point.set(position[0], position[1]);
        return point;
    }
}
