/*
 * Mutable scale, alpha and animation flag of a ripple, compared by value.
 */
package unnamed;

public final class RippleState {

    public float scale = 0.0f;

    public float alpha = 0.0f;

    public boolean isAnimating = false;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RippleState)) {
            return false;
        }
        RippleState rippleState = (RippleState) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // matches the floatToIntBits used in hashCode.
        return Float.compare(this.scale, rippleState.scale) == 0 && Float.compare(this.alpha, rippleState.alpha) == 0 && this.isAnimating == rippleState.isAnimating;
    }

    @Override
    public final int hashCode() {
        // Combines scale, alpha and the flag with factor 31, where the flag adds 1231 for true and
        // 1237 for false; the sum gets a final multiply by 31.
        return ((Float.floatToIntBits(this.alpha) + Float.floatToIntBits(this.scale) * 31) * 31 + (this.isAnimating ? 1231 : 1237)) * 31;
    }

    @Override
    public final String toString() {
        float f2 = this.scale;
        float f3 = this.alpha;
        boolean z = this.isAnimating;
        StringBuilder sb = new StringBuilder("Ripple(scale=");
        sb.append(f2);
        sb.append(", alpha=");
        sb.append(f3);
        sb.append(", isAnimating=");
        sb.append(z);
        // The animatorSet part is always printed as a fixed null; the class holds no such field.
        sb.append(", animatorSet=null)");
        return sb.toString();
    }
}
