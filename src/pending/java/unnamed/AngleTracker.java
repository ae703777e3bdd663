/*
 * Measures how far a sampled point's angle lies from a target angle. The point for parameter t is
 * unpacked into x and y. Its angle is taken relative to the origin, the rotation is subtracted,
 * and the result is wrapped by TWO_PI.
 */
package unnamed;

/* Computes the deviation of a sampled point's angle from a target angle.
 */
public final class AngleTracker {
  public final PointArrayBase transform;
  public final PointOrigin origin;
  public final float rotation;
  public final float targetAngle;

  public AngleTracker(
      PointArrayBase transform,
      PointOrigin origin,
      float rotation,
      float targetAngle) {
    this.transform = transform;
    this.origin = origin;
    this.rotation = rotation;
    this.targetAngle = targetAngle;
  }

  public final float angleDeviation(float t) {
    long packed = transform.sample(t);
    float tangentAngle =
        OffsetMath.angleOf(
            PackedOffsetUtils.getX(packed) - origin.x, PackedOffsetUtils.getY(packed) - origin.y);
    float rotationWrapped = OffsetMath.wrapMod(tangentAngle - rotation, OffsetMath.TWO_PI);
    // The difference from targetAngle is not wrapped again, only made non-negative.
    return Math.abs(rotationWrapped - targetAngle);
  }
}
