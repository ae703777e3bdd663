/*
 * Holds per-layer drawing properties together with a converter that every unit conversion is
 * delegated to. The int and float conversions divide or multiply by the converter's density
 * directly. The long-based conversions pass this object to shared helper classes, which again read
 * the converter, so replacing density changes every result at once.
 */
package unnamed;

/**
 * Layer state whose density conversions are delegated to {@link #density}.
 */
public final class DelegatingDensity implements DensityConverter {
    public int flags;
    public float scaleX;
    public float scaleY;
    public float alpha;
    public long shadowColor;
    public long spotColor;
    public float distance;
    public long origin;
    public LayerShape shape;
    public boolean clip;
    public long size;
    /**
     * Must be set before any conversion runs; every method reads it on each call, including
     * getDensity and getFontScale.
     */
    public DensityConverter density;
    public LayerDirection direction;
    public int strategy;
    public LayerOutline outline;

    @Override
    public final float toDp(int value) {
        // Pixels to dp: with a density of 2.0, 10 becomes 5.0.
        return value / density.getDensity();
    }

    @Override
    public final float toDp(float value) {
        return value / density.getDensity();
    }

    @Override
    public final float getFontScale() {
        return density.getFontScale();
    }

    @Override
    public final float toPx(float value) {
        // dp to pixels: with a density of 2.0, 5.0 becomes 10.0.
        return density.getDensity() * value;
    }

    @Override
    public final long toSize(long value) {
        return DensityConversions.toSize(value, this);
    }

    @Override
    public final float toDp(long value) {
        return FontScaleConversions.toDp(value, this);
    }

    @Override
    public final float getDensity() {
        return density.getDensity();
    }

    @Override
    public final int roundToPx(float value) {
        return DensityConversions.roundToPx(this, value);
    }

    @Override
    public final float toPx(long value) {
        return DensityConversions.toPx(value, this);
    }
}
