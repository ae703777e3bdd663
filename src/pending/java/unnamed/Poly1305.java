/*
 * Checks a Poly1305 tag over data with a 32-byte one-time key. The first 16 bytes give the clamped
 * multiplier r and the last 16 the pad s. verifyMac keeps the accumulator h in five 26-bit limbs
 * and multiplies it by r modulo 2^130 - 5 block by block. It then reduces h fully, adds s modulo
 * 2^128 and compares the 16-byte result with mac through MessageDigest.isEqual. A match returns
 * normally, and a mismatch goes to Logger4.fail.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Arrays;

public abstract class Poly1305 {

    public static final SmsCodeKey EXECUTOR = new SmsCodeKey(2);

    public static long readUnsignedIntLE(int offset, byte[] bytes) {
        // The int result is sign-extended when the top byte is 128 or more, so the final mask
        // restores the unsigned value.
        return (((bytes[offset + 3] & 255) << 24) | (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8) | ((bytes[offset + 2] & 255) << 16)) & 4294967295L;
    }

    public static void writeUnsignedIntLE(long value, int offset, byte[] out) {
        // Writes the low 32 bits, least significant byte first.
        for (int i = 0; i < 4; i++) {
            out[offset + i] = (byte) (255 & value);
            value >>= 8;
        }
    }

    public static void verifyMac(byte[] key, byte[] data, byte[] mac) {
        if (key.length != 32) {
            CaseDispatcher.throwIllegalArgument("The key length in bytes must be 32.");
            return;
        }
        // clamped r in 26-bit limbs
        long r0 = readUnsignedIntLE(0, key) & 67108863;
        long r1 = (readUnsignedIntLE(3, key) >> 2) & 67108611;
        long r2 = (readUnsignedIntLE(6, key) >> 4) & 67092735;
        long r3 = (readUnsignedIntLE(9, key) >> 6) & 66076671;
        long r4 = (readUnsignedIntLE(12, key) >> 8) & 1048575;
        // Because 2^130 equals 5 modulo 2^130 - 5, products that pass 2^130 are folded back in
        // multiplied by 5.
        long s4 = r4 * 5;
        long s3 = r3 * 5;
        long s2 = r2 * 5;
        long s1 = r1 * 5;
        byte[] block = new byte[17];
        long h0 = 0;
        long h1 = 0;
        long h2 = 0;
        long h3 = 0;
        long h4 = 0;
        int i = 0;
        // For empty data the loop never runs, h stays 0 and the tag is s alone.
        while (i < data.length) {
            int min = Math.min(16, data.length - i);
            System.arraycopy(data, i, block, 0, min);
            // A 1 byte is appended after the block. A full block therefore gets bit 128 through
            // block[16], and a short block is padded with zeros after the 1.
            block[min] = 1;
            if (min != 16) {
                Arrays.fill(block, min + 1, 17, (byte) 0);
            }
            long m0 = (readUnsignedIntLE(0, block) & 67108863) + h0;
            long m1 = ((readUnsignedIntLE(3, block) >> 2) & 67108863) + h1;
            long m2 = ((readUnsignedIntLE(6, block) >> 4) & 67108863) + h2;
            long m3 = ((readUnsignedIntLE(9, block) >> 6) & 67108863) + h3;
            long m4 = (((readUnsignedIntLE(12, block) >> 8) & 67108863) | (block[16] << 24)) + h4;
            // Each di sums five limb products plus the carry from the previous one, and stays
            // inside a signed long until it is split at 26 bits.
            long d0 = (m0 * r0) + (m1 * s4) + (m2 * s3) + (m3 * s2) + (m4 * s1);
            long d1 = (m0 * r1) + (m1 * r0) + (m2 * s4) + (m3 * s3) + (m4 * s2) + (d0 >> 26);
            long d2 = (m0 * r2) + (m1 * r1) + (m2 * r0) + (m3 * s4) + (m4 * s3) + (d1 >> 26);
            long d3 = (m0 * r3) + (m1 * r2) + (m2 * r1) + (m3 * r0) + (m4 * s4) + (d2 >> 26);
            long d4 = (m0 * r4) + (m1 * r3) + (m2 * r2) + (m3 * r1) + (m4 * r0) + (d3 >> 26);
            h4 = d4 & 67108863;
            // The carry out of the top limb wraps around to the bottom limb multiplied by 5.
            long carry = ((d4 >> 26) * 5) + (d0 & 67108863);
            i += 16;
            h2 = d2 & 67108863;
            h3 = d3 & 67108863;
            h0 = carry & 67108863;
            h1 = (d1 & 67108863) + (carry >> 26);
        }
        // After the loop, one more carry pass brings every limb under 2^26.
        long t2 = h2 + (h1 >> 26);
        long f2 = t2 & 67108863;
        long t3 = h3 + (t2 >> 26);
        long f3 = t3 & 67108863;
        long t4 = h4 + (t3 >> 26);
        long f4 = t4 & 67108863;
        long t0 = ((t4 >> 26) * 5) + h0;
        long f0 = t0 & 67108863;
        long f1 = (h1 & 67108863) + (t0 >> 26);
        // g = h + 5 - 2^130
        long g0 = f0 + 5;
        long g1 = f1 + (g0 >> 26);
        long g2 = f2 + (g1 >> 26);
        long g3 = f3 + (g2 >> 26);
        long g4 = f4 + (g3 >> 26) - 67108864L;
        // all ones when g is negative, then h is kept
        long mask = g4 >> 63;
        long notMask = ~mask;
        // Selecting with masks instead of a branch picks h or g without timing that depends on the
        // key or the data.
        long n1 = (f1 & mask) | (g1 & 67108863 & notMask);
        long n2 = (f2 & mask) | (g2 & 67108863 & notMask);
        long n3 = (f3 & mask) | (g3 & 67108863 & notMask);
        // The limbs are repacked into four 32-bit words and s is added word by word, with the
        // carry passed through the high half. The last mask drops anything above 2^128.
        long w0 = readUnsignedIntLE(16, key) + (((f0 & mask) | (g0 & 67108863 & notMask) | (n1 << 26)) & 4294967295L);
        long w1 = readUnsignedIntLE(20, key) + (((n1 >> 6) | (n2 << 20)) & 4294967295L) + (w0 >> 32);
        long w2 = readUnsignedIntLE(24, key) + (((n2 >> 12) | (n3 << 14)) & 4294967295L) + (w1 >> 32);
        long w3 = (readUnsignedIntLE(28, key) + (((n3 >> 18) | (((f4 & mask) | (g4 & notMask)) << 8)) & 4294967295L) + (w2 >> 32)) & 4294967295L;
        byte[] computed = new byte[16];
        writeUnsignedIntLE(w0 & 4294967295L, 0, computed);
        writeUnsignedIntLE(w1 & 4294967295L, 4, computed);
        writeUnsignedIntLE(w2 & 4294967295L, 8, computed);
        writeUnsignedIntLE(w3, 12, computed);
        if (MessageDigest.isEqual(computed, mac)) {
            return;
        }
        Logger4.fail("invalid MAC");
    }
}
