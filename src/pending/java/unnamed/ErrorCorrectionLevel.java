/*
 * Four levels, each carrying a two-bit code, with forBits mapping a code back to its level through
 * a table indexed by that code.
 */
package unnamed;

public enum ErrorCorrectionLevel {

    L(0x1),
    M(0x0),
    Q(0x3),
    H(0x2);
    
    private static final ErrorCorrectionLevel[] FOR_BITS;
    
    private final int bits;
    
    static {
        // The index is the code, so 0 gives M, 1 gives L, 2 gives H and 3 gives Q, and
        // forBits(level.getBits()) returns the same level.
        FOR_BITS = new ErrorCorrectionLevel[]{ M, L, H, Q };
    }

    ErrorCorrectionLevel(final int bits) {
        this.bits = bits;
    }
    
    public static ErrorCorrectionLevel forBits(final int value) {
        if (value >= 0) {
            final ErrorCorrectionLevel[] for_BITS = ErrorCorrectionLevel.FOR_BITS;
            if (value < for_BITS.length) {
                return for_BITS[value];
            }
        }
        // Reached for any value outside 0 to 3, such as -1 or 4; null is returned only if this
        // call returns.
        GroupSyncTask.throwIllegalState();
        return null;
    }
    
    public int getBits() {
        return this.bits;
    }
}
