/*
 * Holds a Play services Feature named app_set_id at version 1, alone in FEATURES, and a helper
 * that moves min onto the values sharing i's remainder modulo the step size.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class RangeUtils {
    public static final Feature APP_SET_ID_FEATURE = new Feature("app_set_id", 1L);

    public static final Feature[] FEATURES = {APP_SET_ID_FEATURE};

    /**
     * With a positive step and i below min, returns the largest value not above min that has the
     * same remainder as i. With a negative step and i above min, returns the smallest value not
     * below min with that remainder. Otherwise returns min.
     */
    public static final int nearestStepValue(int i, int min, int step) {
        if (step > 0) {
            int rem, rem2, rem3;
            if (i < min) {
                // Java's % keeps the dividend's sign, so each remainder is shifted into 0..step-1
                // before use.
                rem = min % step;
                if (rem < 0) {
                    rem = rem + step;
                }
                rem2 = i % step;
                if (rem2 < 0) {
                    rem2 = rem2 + step;
                }
                rem3 = (rem - rem2) % step;
                if (rem3 < 0) {
                    rem3 = rem3 + step;
                }
                // For i=2, min=10, step=3: remainders 1 and 2, difference -1 becomes 2, result 8.
                return min - rem3;
            }
        } else if (step < 0) {
            if (i > min) {
                int step2 = -step;
                int rem, rem2, rem3;
                rem = i % step2;
                if (rem < 0) {
                    rem = rem + step2;
                }
                rem2 = min % step2;
                if (rem2 < 0) {
                    rem2 = rem2 + step2;
                }
                rem3 = (rem - rem2) % step2;
                if (rem3 < 0) {
                    rem3 = rem3 + step2;
                }
                // For i=10, min=3, step=-4: remainders 2 and 3, difference -1 becomes 3, result 6.
                return rem3 + min;
            }
        } else {
            // A zero step is passed to CaseDispatcher.throwIllegalArgument; the 0 below is
            // returned only if that call comes back.
            CaseDispatcher.throwIllegalArgument("Step is zero.");
            return 0;
        }
        return min;
    }
}
