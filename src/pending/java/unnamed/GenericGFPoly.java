/*
 * Represents a polynomial over a Galois field as coefficients ordered from the highest power down.
 * Leading zeros are stripped, so the first entry is nonzero unless the polynomial is zero, which
 * is stored as {0}. Addition XORs the aligned coefficients and feeds the sum back through the
 * constructor to restore that rule. toString uses the field's log table to print coefficients as
 * powers of a.
 */
package unnamed;

public final class GenericGFPoly {
    public final GaloisField field;
    public final int[] coefficients;

    /**
     * An empty array is rejected. Example: {0,0,3,1} becomes {3,1}, degree 1, and {0,0} becomes
     * {0}.
     */
    public GenericGFPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            GroupSyncTask.throwIllegalState();
            throw null;
        }
        this.field = field;
        int length = coefficients.length;
        int firstNonZero = 1;
        // strip leading zero coefficients
        if (length > 1 && coefficients[0] == 0) {
            // firstNonZero starts at 1 because index 0 is already known to be zero; the loop stops
            // at the first nonzero entry or at the end.
            for (; firstNonZero < length && coefficients[firstNonZero] == 0; firstNonZero++) {}
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
                return;
            }
            int newLength = length - firstNonZero;
            System.arraycopy(coefficients, firstNonZero, this.coefficients = new int[newLength], 0, newLength);
            return;
        }
        // Arrays with no leading zero, or of length one, are kept as given rather than copied, so
        // the caller must not change them afterwards.
        this.coefficients = coefficients;
    }

    /**
     * Both operands must share the same field. A zero operand returns the other one unchanged.
     * Otherwise the shorter is right-aligned under the longer: the longer's extra high terms are
     * copied and the rest are XORed. Example: {1,2,3} + {5,6} gives {1, 2^5, 3^6} = {1,7,5}.
     */
    public final GenericGFPoly add(GenericGFPoly other) {
        GaloisField otherField = other.field;
        GaloisField field = this.field;
        if (field.equals(otherField)) {
            int[] longer = this.coefficients;
            if (longer[0] == 0) {
                return other;
            }
            int[] shorter = other.coefficients;
            if (shorter[0] == 0) {
                return this;
            }
            if (longer.length <= shorter.length) {
                int[] swap = longer;
                longer = shorter;
                shorter = swap;
            }
            int[] sum = new int[longer.length];
            int lengthDiff = longer.length - shorter.length;
            System.arraycopy(longer, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < longer.length; i++) {
                sum[i] = shorter[i - lengthDiff] ^ longer[i];
            }
            // The constructor strips any leading zeros the XOR produced; for example {4,1} + {4,2}
            // gives {0,3}, which is stored as {3}.
            return new GenericGFPoly(field, sum);
        }
        Errors.throwIllegalArgument("GenericGFPolys do not have same GenericGF field");
        return null;
    }

    /**
     * Because leading zeros are stripped, length minus one is the true degree; the zero polynomial
     * reports 0.
     */
    public final int degree() {
        return coefficients.length - 1;
    }

    @Override
    public final String toString() {
        // Terms run from the highest power down, and zero coefficients are skipped. A coefficient
        // other than 1, or any constant term, prints as 1, a or a^k, where k is its log. Example:
        // {1,2,1}, in a field where log(1)=0 and log(2)=1, prints as x^2 + ax + 1.
        StringBuilder builder = new StringBuilder(degree() * 8);
        for (int power = degree(); power >= 0; power--) {
            int[] coefficients = this.coefficients;
            int coefficient = coefficients[coefficients.length - 1 - power];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    builder.append(" - ");
                    coefficient = -coefficient;
                } else if (builder.length() > 0) {
                    builder.append(" + ");
                }
                if (power == 0 || coefficient != 1) {
                    GaloisField field = this.field;
                    if (coefficient == 0) {
                        GroupSyncTask.throwIllegalState();
                        return null;
                    }
                    int alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0) {
                        builder.append('1');
                    } else if (alphaPower == 1) {
                        builder.append('a');
                    } else {
                        builder.append("a^");
                        builder.append(alphaPower);
                    }
                }
                if (power != 0) {
                    if (power == 1) {
                        builder.append('x');
                    } else {
                        builder.append("x^");
                        builder.append(power);
                    }
                }
            }
        }
        return builder.toString();
    }
}
