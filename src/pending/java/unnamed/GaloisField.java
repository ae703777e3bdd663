/*
 * Builds GF(size) from a primitive polynomial. expTable[i] is the generator raised to i and
 * logTable is its inverse, so multiply becomes adding logs modulo size - 1. The static block
 * builds six fields, and the 256-element one with polynomial 285 and base 0 is kept in GF256.
 */
package unnamed;

// Galois field GF(2^n) with precomputed exponent and log tables,
// the field multiply operation and the zero polynomial.
public final class GaloisField {
    public static final GaloisField GF256;
    public final int primitivePolynomial;
    public final int size;
    /**
     * Stored as given: GF256 uses 0 and the other fields built here use 1.
     */
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final FieldPolynomial zeroPolynomial;

    public GaloisField(int primitivePolynomial, int size, int generatorBase) {
        this.primitivePolynomial = primitivePolynomial;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // x starts at 1 and is doubled each step, reduced by XOR with the polynomial once it
        // reaches size. For size 16 and polynomial 19: 8 << 1 = 16, then (16 ^ 19) & 15 = 3, so
        // expTable[4] = 3.
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitivePolynomial) & (size - 1);
            }
        }
        // Stops before size - 1 because expTable[size - 1] wraps back to 1 and would overwrite
        // logTable[1] = 0; logTable[0] is never filled, and multiply never reads it because of its
        // zero check.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zeroPolynomial = new FieldPolynomial(this, new int[]{0});
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] logs = this.logTable;
        // The modulo is needed because two logs can add up to 2(size - 2). Example in GF(16): 2 *
        // 8 gives logs 1 + 3 = 4, and expTable[4] = 3.
        int logSum = (logs[a] + logs[b]) % (this.size - 1);
        return this.expTable[logSum];
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        result.append("GF(0x");
        String hexPoly = Integer.toHexString(this.primitivePolynomial);
        result.append(hexPoly).append(',');
        return AlertShower.finish(result, this.size, ')');
    }

    static {
        new GaloisField(4201, 4096, 1);
        new GaloisField(1033, 1024, 1);
        new GaloisField(67, 64, 1);
        new GaloisField(19, 16, 1);
        GF256 = new GaloisField(285, 256, 0);
        new GaloisField(301, 256, 1);
    }
}
