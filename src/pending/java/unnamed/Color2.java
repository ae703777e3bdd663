/*
 * Wraps a packed 64-bit color and decodes its channels. The low 6 bits pick a color space. When
 * they are 0, alpha, red, green and blue are 8-bit fields starting at bits 56, 48, 40 and 32, each
 * divided by 255. Otherwise red, green and blue are half-precision floats at bits 48, 32 and 16,
 * and alpha is a 10-bit field at bits 6 to 15 divided by 1023. The static getters work on raw
 * longs, and describe, equals and hashCode build on them.
 */
package unnamed;

public final class Color2 {
    public static final int STABILITY;
    public static final long BLACK;
    public static final long RED;
    public static final long BLUE;
    public static final long TRANSPARENT;
    public static final long UNSPECIFIED;
    public final long value;

    static {
        STABILITY = 0;
        BLACK = ColorPacking.fromArgb(4278190080L);
        // the other predefined colors are computed but not kept
        ColorPacking.fromArgb(4282664004L);
        ColorPacking.fromArgb(4287137928L);
        ColorPacking.fromArgb(4291611852L);
        ColorPacking.fromArgb(4294967295L);
        RED = ColorPacking.fromArgb(4294901760L);
        ColorPacking.fromArgb(4278255360L);
        BLUE = ColorPacking.fromArgb(4278190335L);
        ColorPacking.fromArgb(4294967040L);
        ColorPacking.fromArgb(4278255615L);
        ColorPacking.fromArgb(4294902015L);
        TRANSPARENT = 0L;
        UNSPECIFIED = ColorPacking.fromComponents(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaces.UNSPECIFIED);
    }

    public Color2(long value) {
        this.value = value;
    }

    /**
     * Folds the high 32 bits onto the low 32 with XOR, so a high word of 1 and a low word of 1
     * hash to 0.
     */
    public static int bitsHash(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static final boolean compareBits(long c1, long c2) {
        return c1 == c2;
    }

    public static String describe(long value) {
        StringBuilder sb = new StringBuilder("Color(");
        sb.append(getRed(value));
        sb.append(", ");
        sb.append(getGreen(value));
        sb.append(", ");
        sb.append(getBlue(value));
        sb.append(", ");
        sb.append(getAlpha(value));
        sb.append(", ");
        // The color-space name comes from the table entry at the low 6 bits, so that id must be a
        // valid index into ColorSpaces.byId.
        return Helpers.appendAndBuild(sb, ColorSpaces.byId[(int) (value & 63)].name, ')');
    }

    public static final float getAlpha(long value) {
        float b;
        float f;
        // With space id 0 and a top byte of 128, alpha is 128/255, about 0.502.
        if ((63 & value) == 0) {
            b = (float) UnsignedMath.unsignedValue((value >>> 56) & 255);
            f = 255.0f;
        } else {
            b = (float) UnsignedMath.unsignedValue((value >>> 6) & 1023);
            f = 1023.0f;
        }
        return b / f;
    }

    public static final float getBlue(long value) {
        if ((63 & value) == 0) {
            return ((float) UnsignedMath.unsignedValue((value >>> 32) & 255)) / 255.0f;
        }
        // half-precision float in bits 16..31
        short s = (short) (int) ((value >>> 16) & 65535);
        // Splits the half into sign (bit 15), a 5-bit exponent and a 10-bit mantissa, then
        // rebuilds a 32-bit float; the shift by 16 moves the sign to bit 31.
        int i = 32768 & s;
        int i2 = ((65535 & s) >>> 10) & 31;
        int i3 = s & 1023;
        if (i2 != 0) {
            // Exponent 31 means infinity or NaN and maps to float exponent 255; a nonzero mantissa
            // also gets its highest bit set.
            if (i2 == 31) {
                int i4 = i3 << 13;
                i2 = 255;
                if (i4 != 0) {
                    i4 |= 4194304;
                }
                i3 = i4;
            } else {
                // Rebiases the exponent from 15 to 127 and widens the mantissa from 10 to 23 bits;
                // half bits 0x3C00 give exponent 15+112=127 and mantissa 0, which is 1.0f.
                i2 = i2 + 112;
                i3 <<= 13;
            }
        } else if (i3 != 0) {
            // Subnormal half: the value is built from a float carrying the mantissa bits, minus a
            // fixed offset, and the sign is applied afterwards.
            float intBitsToFloat = Float.intBitsToFloat(i3 + 1056964608) - HalfFloatConstants.DENORMAL_OFFSET;
            return i != 0 ? -intBitsToFloat : intBitsToFloat;
        } else {
            i2 = 0;
        }
        return Float.intBitsToFloat(i3 | (i2 << 23) | (i << 16));
    }

    public static final float getGreen(long value) {
        if ((63 & value) == 0) {
            return ((float) UnsignedMath.unsignedValue((value >>> 40) & 255)) / 255.0f;
        }
        // half-precision float in bits 32..47
        short s = (short) (int) ((value >>> 32) & 65535);
        // Same decoding as getBlue, applied to the 16-bit field at bits 32 to 47.
        int i = 32768 & s;
        int i2 = ((65535 & s) >>> 10) & 31;
        int i3 = s & 1023;
        if (i2 != 0) {
            if (i2 == 31) {
                int i4 = i3 << 13;
                i2 = 255;
                if (i4 != 0) {
                    i4 |= 4194304;
                }
                i3 = i4;
            } else {
                i2 = i2 + 112;
                i3 <<= 13;
            }
        } else if (i3 != 0) {
            float intBitsToFloat = Float.intBitsToFloat(i3 + 1056964608) - HalfFloatConstants.DENORMAL_OFFSET;
            return i != 0 ? -intBitsToFloat : intBitsToFloat;
        } else {
            i2 = 0;
        }
        return Float.intBitsToFloat(i3 | (i2 << 23) | (i << 16));
    }

    public static final float getRed(long value) {
        if ((63 & value) == 0) {
            return ((float) UnsignedMath.unsignedValue((value >>> 48) & 255)) / 255.0f;
        }
        // half-precision float in bits 48..63
        short s = (short) (int) ((value >>> 48) & 65535);
        // Same decoding as getBlue, applied to the top 16 bits.
        int i = 32768 & s;
        int i2 = ((65535 & s) >>> 10) & 31;
        int i3 = s & 1023;
        if (i2 != 0) {
            if (i2 == 31) {
                int i5 = i3 << 13;
                i2 = 255;
                if (i5 != 0) {
                    i5 |= 4194304;
                }
                i3 = i5;
            } else {
                i2 = i2 + 112;
                i3 <<= 13;
            }
        } else if (i3 != 0) {
            float intBitsToFloat = Float.intBitsToFloat(i3 + 1056964608) - HalfFloatConstants.DENORMAL_OFFSET;
            return i != 0 ? -intBitsToFloat : intBitsToFloat;
        } else {
            i2 = 0;
        }
        return Float.intBitsToFloat(i3 | (i2 << 23) | (i << 16));
    }

    @Override
    public final boolean equals(Object other) {
        // Compares raw bits only, so the same visible color encoded in two color spaces is
        // unequal.
        return (other instanceof Color2) && this.value == ((Color2) other).value;
    }

    @Override
    public final int hashCode() {
        return bitsHash(this.value);
    }

    @Override
    public final String toString() {
        return describe(this.value);
    }
}
