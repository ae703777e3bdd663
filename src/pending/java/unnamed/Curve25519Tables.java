/*
 * Builds fixed lookup tables for Curve25519 arithmetic once, in a static initializer, using
 * BigInteger math modulo 2^255 − 19. It derives the curve constant d and its double, a square root
 * of −1, and the base point. It then fills a 32×8 table of multiples of the base point and an
 * 8-entry table of its odd multiples. Points are added with addPoints, converted to (y+x, y−x,
 * 2d·x·y) by toPrecomp, and serialized through toLittleEndian32 into LimbCodec limbs.
 */
package unnamed;

import java.lang.reflect.Array;
import java.math.BigInteger;

public abstract class Curve25519Tables {
    public static final PrecomputedPoint[][] PRECOMP_TABLE;
    public static final PrecomputedPoint[] BASE_TABLE;
    public static final BigInteger PRIME = BigInteger.valueOf(2L).pow(255).subtract(BigInteger.valueOf(19L));
    public static final BigInteger CURVE_D = BigInteger.valueOf(-121665L).multiply(BigInteger.valueOf(121666L).modInverse(PRIME)).mod(PRIME);
    public static final BigInteger CURVE_D2 = BigInteger.valueOf(2L).multiply(CURVE_D).mod(PRIME);
    public static final long[] D_BYTES;
    public static final long[] D2_BYTES;
    public static final long[] SQRT_M1_BYTES;

    static {
        BigInteger one = BigInteger.ONE;
        // Computes 2^((p−1)/4) mod p, a square root of −1, which is used below to correct a
        // candidate root.
        BigInteger sqrtMinusOne = BigInteger.valueOf(2L).modPow(PRIME.subtract(one).divide(BigInteger.valueOf(4L)), PRIME);
        // base point: y = 4/5, x recovered from the curve equation with an even value
        DragState2 basePoint = new DragState2(16, false);
        BigInteger y = BigInteger.valueOf(4L).multiply(BigInteger.valueOf(5L).modInverse(PRIME)).mod(PRIME);
        basePoint.second = y;
        BigInteger xSquared = y.pow(2).subtract(one).multiply(CURVE_D.multiply(y.pow(2)).add(one).modInverse(PRIME));
        // Raising to (p+3)/8 gives a square root of x² only up to a factor; when the check fails,
        // the root is multiplied by sqrt(−1).
        BigInteger x = xSquared.modPow(PRIME.add(BigInteger.valueOf(3L)).divide(BigInteger.valueOf(8L)), PRIME);
        if (!x.pow(2).subtract(xSquared).mod(PRIME).equals(BigInteger.ZERO)) {
            x = x.multiply(sqrtMinusOne).mod(PRIME);
        }
        basePoint.first = x.testBit(0) ? PRIME.subtract(x) : x;
        D_BYTES = LimbCodec.toLimbs(toLittleEndian32(CURVE_D));
        D2_BYTES = LimbCodec.toLimbs(toLittleEndian32(CURVE_D2));
        SQRT_M1_BYTES = LimbCodec.toLimbs(toLittleEndian32(sqrtMinusOne));
        PRECOMP_TABLE = (PrecomputedPoint[][]) Array.newInstance(PrecomputedPoint.class, 32, 8);
        DragState2 rowBase = basePoint;
        // Row i holds the multiples 1·R through 8·R of R = 256^i·B. After each row, eight
        // doublings multiply R by 2^8, so PRECOMP_TABLE[i][j] = (j+1)·256^i·B.
        for (int i = 0; i < 32; i++) {
            DragState2 point = rowBase;
            for (int j = 0; j < 8; j++) {
                PRECOMP_TABLE[i][j] = toPrecomp(point);
                point = addPoints(point, rowBase);
            }
            for (int j = 0; j < 8; j++) {
                rowBase = addPoints(rowBase, rowBase);
            }
        }
        // Adding 2B each step gives BASE_TABLE[i] = (2i+1)·B, the odd multiples B, 3B, and so on
        // up to 15B.
        DragState2 doubled = addPoints(basePoint, basePoint);
        BASE_TABLE = new PrecomputedPoint[8];
        for (int i = 0; i < 8; i++) {
            BASE_TABLE[i] = toPrecomp(basePoint);
            basePoint = addPoints(basePoint, doubled);
        }
    }

    public static DragState2 addPoints(DragState2 dragState2, DragState2 dragState22) {
        DragState2 dragState23 = new DragState2(16, false);
        // This is the Edwards addition law with a = −1: x3 = (x1y2+x2y1)/(1+d·x1x2y1y2) and y3 =
        // (y1y2+x1x2)/(1−d·x1x2y1y2). Doubling is the same call with both arguments equal.
        BigInteger multiply = ((BigInteger) dragState2.first).multiply((BigInteger) dragState22.first).multiply((BigInteger) dragState2.second).multiply((BigInteger) dragState22.second);
        BigInteger bigInteger = CURVE_D;
        BigInteger mod = bigInteger.multiply(multiply).mod(PRIME);
        dragState23.first = ((BigInteger) dragState2.first).multiply((BigInteger) dragState22.second).add(((BigInteger) dragState22.first).multiply((BigInteger) dragState2.second)).multiply(BigInteger.ONE.add(mod).modInverse(PRIME)).mod(PRIME);
        dragState23.second = ((BigInteger) dragState2.second).multiply((BigInteger) dragState22.second).add(((BigInteger) dragState2.first).multiply((BigInteger) dragState22.first)).multiply(BigInteger.ONE.subtract(mod).modInverse(PRIME)).mod(PRIME);
        return dragState23;
    }

    public static PrecomputedPoint toPrecomp(DragState2 dragState2) {
        BigInteger bigInteger = PRIME;
        // Each coordinate is reduced mod p before encoding, so y−x wraps to a non-negative value.
        return new PrecomputedPoint(LimbCodec.toLimbs(toLittleEndian32(((BigInteger) dragState2.second).add((BigInteger) dragState2.first).mod(bigInteger))), LimbCodec.toLimbs(toLittleEndian32(((BigInteger) dragState2.second).subtract((BigInteger) dragState2.first).mod(bigInteger))), LimbCodec.toLimbs(toLittleEndian32(CURVE_D2.multiply((BigInteger) dragState2.first).multiply((BigInteger) dragState2.second).mod(bigInteger))));
    }

    /**
     * Converts a non-negative value below 2^256 into 32 little-endian bytes. toByteArray returns
     * big-endian bytes, which are right-aligned into the buffer; for values below p this fits,
     * because bit 255 is clear and no extra sign byte appears. The first 16 bytes are then swapped
     * with the last 16 in reverse order. For example, 1 becomes [0x01] at index 31 and ends up at
     * index 0. An input needing more than 32 bytes makes the copy throw.
     */
    public static byte[] toLittleEndian32(BigInteger bigInteger) {
        byte[] bArr = new byte[32];
        byte[] byteArray = bigInteger.toByteArray();
        System.arraycopy(byteArray, 0, bArr, 32 - byteArray.length, byteArray.length);
        for (int i = 0; i < 16; i++) {
            byte b = bArr[i];
            int i2 = 31 - i;
            bArr[i] = bArr[i2];
            bArr[i2] = b;
        }
        return bArr;
    }
}
