/*
 * A sun.misc.Unsafe memory accessor. It reads and writes booleans and bytes through UnsafeAccess's
 * byte helpers, choosing the big- or little-endian helper by IS_BIG_ENDIAN, and builds floats and
 * doubles on getInt, getLong, putInt and putLong. Every method switches on version, and in each
 * method the case 0 and default branches run the same code, so behavior does not depend on
 * version. It reports no support for unsafe ByteBuffer operations.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessorVariant extends MemoryAccessorBase {
    /**
     * Used only to choose a branch in each method's switch.
     */
    public final int version;

    public UnsafeMemoryAccessorVariant(Unsafe unsafe, int version) {
        super(unsafe);
        this.version = version;
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        switch (this.version) {
            case 0:
                // IS_BIG_ENDIAN decides which helper reads the byte at offset in target.
                byte v = UnsafeAccess.IS_BIG_ENDIAN
                    ? UnsafeAccess.getByteBigEndian(offset, target)
                    : UnsafeAccess.getByteLittleEndian(offset, target);
                // Any nonzero byte reads as true: 2 gives true, and only 0 gives false.
                return v != 0;
            default:
                byte v2 = UnsafeAccess.IS_BIG_ENDIAN
                    ? UnsafeAccess.getByteBigEndian(offset, target)
                    : UnsafeAccess.getByteLittleEndian(offset, target);
                return v2 != 0;
        }
    }

    @Override
    public final byte getByte(long offset, Object target) {
        switch (this.version) {
            case 0:
                return UnsafeAccess.IS_BIG_ENDIAN ? UnsafeAccess.getByteBigEndian(offset, target) : UnsafeAccess.getByteLittleEndian(offset, target);
            default:
                return UnsafeAccess.IS_BIG_ENDIAN ? UnsafeAccess.getByteBigEndian(offset, target) : UnsafeAccess.getByteLittleEndian(offset, target);
        }
    }

    @Override
    public final double getDouble(long offset, Object target) {
        switch (this.version) {
            case 0:
                // The 64 raw bits are reinterpreted as a double, so any non-NaN value stored by
                // putDouble reads back exactly, for example 1.0 as 0x3FF0000000000000.
                return Double.longBitsToDouble(getLong(offset, target));
            default:
                return Double.longBitsToDouble(getLong(offset, target));
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        switch (this.version) {
            case 0:
                // Same as getDouble, but with the 32-bit pattern from getInt.
                return Float.intBitsToFloat(getInt(offset, target));
            default:
                return Float.intBitsToFloat(getInt(offset, target));
        }
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        switch (this.version) {
            case 0:
                if (UnsafeAccess.IS_BIG_ENDIAN) {
                    // true is stored as 1 and false as 0, which getBoolean reads back unchanged.
                    UnsafeAccess.putByteBigEndian(target, offset, (byte) (value ? 1 : 0));
                } else {
                    UnsafeAccess.putByteLittleEndian(target, offset, (byte) (value ? 1 : 0));
                }
                break;
            default:
                if (UnsafeAccess.IS_BIG_ENDIAN) {
                    UnsafeAccess.putByteBigEndian(target, offset, (byte) (value ? 1 : 0));
                } else {
                    UnsafeAccess.putByteLittleEndian(target, offset, (byte) (value ? 1 : 0));
                }
        }
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        switch (this.version) {
            case 0:
                if (UnsafeAccess.IS_BIG_ENDIAN) {
                    UnsafeAccess.putByteBigEndian(target, offset, value);
                } else {
                    UnsafeAccess.putByteLittleEndian(target, offset, value);
                }
                break;
            default:
                if (UnsafeAccess.IS_BIG_ENDIAN) {
                    UnsafeAccess.putByteBigEndian(target, offset, value);
                } else {
                    UnsafeAccess.putByteLittleEndian(target, offset, value);
                }
        }
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        switch (this.version) {
            case 0:
                // doubleToLongBits collapses every NaN into one canonical pattern, so any NaN
                // written here reads back as that canonical NaN.
                putLong(target, offset, Double.doubleToLongBits(value));
                break;
            default:
                putLong(target, offset, Double.doubleToLongBits(value));
        }
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        switch (this.version) {
            case 0:
                // putInt takes the bits first, then the offset, then the target.
                putInt(Float.floatToIntBits(value), offset, target);
                break;
            default:
                putInt(Float.floatToIntBits(value), offset, target);
        }
    }

    @Override
    public final boolean supportsUnsafeByteBufferOperations() {
        switch (this.version) {
            case 0:
                // fall through
            default:
                return false;
        }
    }
}
