/*
 * Supplies fixed frame settings: a rate of 16.0, no upper bound on values (Float.MAX_VALUE) and a
 * zero offset.
 */
package unnamed;

public final class FrameDefaults implements FrameConfig {

    @Override // unnamed.FrameConfig
    public final float getFrameRate() {
        return 16.0f;
    }

    @Override // unnamed.FrameConfig
    public final float getMaxValue() {
        return Float.MAX_VALUE;
    }

    @Override // unnamed.FrameConfig
    public final long getOffset() {
        return 0L;
    }
}
