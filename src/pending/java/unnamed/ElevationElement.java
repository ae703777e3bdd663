/*
 * Carries one elevation value into a FloatAnimationModifier. createState builds a new modifier and
 * updateState rewrites an existing one, and both set scale to the elevation and visible to true.
 * Equality and hash depend only on the elevation, so two elements with the same value count as the
 * same.
 */
package unnamed;

public final class ElevationElement extends BaseElement {
    public final float elevation;

    public ElevationElement(float elevation) {
        this.elevation = elevation;
    }

    @Override
    public final CursorState createState() {
        final FloatAnimationModifier modifier = new FloatAnimationModifier();
        modifier.scale = this.elevation;
        modifier.visible = true;
        return modifier;
    }

    @Override 
    public final void updateState(CursorState state) {
        // The cast needs a state produced by createState; any other CursorState throws
        // ClassCastException.
        FloatAnimationModifier modifier = (FloatAnimationModifier) state;
        modifier.scale = this.elevation;
        modifier.visible = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof ElevationElement) {
                final ElevationElement el = (ElevationElement) other;

                return this.elevation == el.elevation;
            }

            return false;
        }
    }

    /**
     * For example, elevation 0f has bits 0, so its hash is 1231.
     */
    @Override
    public final int hashCode() {
        // 1231 is the hash of the constant "visible = true" flag.
        return Float.floatToIntBits(this.elevation) * 31 + 1231;
    }
}
