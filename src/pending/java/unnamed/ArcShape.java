/*
 * Edge shape that draws a pointed notch of two straight segments centred at f2.
 */
package unnamed;

public final class ArcShape extends VideoEffectsDialog {
    public final float radius;

    public ArcShape(float f) {
        super(0);
        this.radius = f - 0.001f;
    }
    @Override
    public final void buildEdgePath(float f, float f2, float f3, PathBuilder path) {
        // Half-width and rise both equal radius·√2/2, so with radius 10 the path runs (f2−7.07,
        // 2.93) → (f2, −4.14) → (f2+7.07, 2.93).
        float sqrt = (float)(Math.sqrt(2.0) * this.radius / 2.0);
        float sqrt2 = (float)Math.sqrt(Math.pow(this.radius, 2.0) - Math.pow(sqrt, 2.0));
        float sqrt3 = (float)(-(Math.sqrt(2.0) * this.radius - this.radius));
        path.reset(f2 - sqrt, sqrt3 + sqrt2, 270.0f, 0.0f);
        path.lineTo(f2, sqrt3);
        path.lineTo(f2 + sqrt, sqrt3 + sqrt2);
    }
}
