/*
 * Contract for a three-argument float interpolation tied to a motion spec, with a shared default
 * easing.
 */
package unnamed;

public interface Interpolator2 {

    float interpolate(float param1, float param2, float param3);

    MotionSpec getSpec();

    Coroutines DEFAULT_EASING = Coroutines.instance;
}
