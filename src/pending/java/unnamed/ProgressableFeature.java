/*
 * Immutable value pairing a float progress with a Feature, with equality, hash and text built from
 * both.
 */
package unnamed;

public final class ProgressableFeature {

    public final float progress;
    public final Feature feature;

    public ProgressableFeature(float progress, Feature feature) {
        // Calling getClass on a null feature throws NullPointerException, so hashCode can use
        // feature without a null check.
        feature.getClass();

        this.progress = progress;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProgressableFeature)) return false;

        ProgressableFeature other = (ProgressableFeature) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as unlike -0.0f, matching
        // floatToIntBits in hashCode.
        if (Float.compare(this.progress, other.progress) != 0) return false;
        if (!EqualityUtils.areEqual(this.feature, other.feature)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(progress);
        result = 31 * result + feature.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        return "ProgressableFeature(progress=" + progress + ", feature=" + feature + ")";
    }

}
