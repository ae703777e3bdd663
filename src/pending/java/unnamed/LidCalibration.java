/*
 * An immutable pair of a version string and a temperature, checked when constructed. Equality,
 * hashing and toString are based on both values.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class LidCalibration {
    public final String version;
    public final double temperature;

    public LidCalibration(final String version, final double temperature) {
        super();
        this.version = version;
        this.temperature = temperature;
        // Valid only with a non-blank version and a finite temperature above zero. A temperature
        // of 0.0, -1, NaN or infinity is rejected.
        if (!StringsKt.isBlank(version) && !Double.isInfinite(temperature) && !Double.isNaN(temperature) && temperature > 0.0) {
            return;
        }
        // A blank version is reported first, even when the temperature is also invalid.
        if (StringsKt.isBlank(version)) {
            ArgumentChecks.throwIllegalArgument("LID calibration version must not be blank");
        }
        else {
            ArgumentChecks.throwIllegalArgument("LID calibration temperature must be finite and greater than zero");
        }
        // Reached only if the helper returns; throwing here ensures the constructor never
        // completes for invalid input.
        throw null;
    }

    @Override
    public String toString() {
        return "LidCalibration(version=" + this.version + ", temperature=" + this.temperature + ")";
    }

    @Override
    public int hashCode() {
        final int hashCode = this.version.hashCode();
        // Folds the temperature's 64 bits into an int by XOR of its halves, then combines that
        // with the version hash.
        final long doubleToLongBits = Double.doubleToLongBits(this.temperature);
        int n = hashCode;
        return n * 31 + (int)(doubleToLongBits ^ doubleToLongBits >>> 32);
    }

    @Override
    public boolean equals(final Object o) {
        boolean b = true;
        if (this != o) {
            if (!(o instanceof LidCalibration)) {
                return false;
            }
            final LidCalibration lidCalibration = (LidCalibration)o;
            // Double.compare matches on the same bit-level values that hashCode uses.
            if (!this.version.equals(lidCalibration.version) || Double.compare(this.temperature, lidCalibration.temperature) != 0) {
                b = false;
            }
        }
        return b;
    }
}
