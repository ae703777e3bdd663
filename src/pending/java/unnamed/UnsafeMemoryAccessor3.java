/*
 * MemoryAccessor backed by sun.misc.Unsafe. Booleans go through UnsafeAccess helpers chosen by the
 * platform byte-order flag, while floats and doubles are stored as their int and long bit
 * patterns.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor3 extends MemoryAccessor {
    public UnsafeMemoryAccessor3(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public boolean getBooleanByOffset(long offset, Object target) {
        // This getter takes the offset before the target, the reverse of putBoolean's argument
        // order.
        if (UnsafeAccess.bigEndian) {
            return UnsafeAccess.getBooleanBigEndian(offset, target);
        }
        return UnsafeAccess.getBooleanLittleEndian(offset, target);
    }

    @Override
    public void putBoolean(Object target, long offset, boolean value) {
        if (UnsafeAccess.bigEndian) {
            UnsafeAccess.putBooleanBigEndian(target, offset, value);
        } else {
            UnsafeAccess.putBooleanLittleEndian(target, offset, value);
        }
    }

    @Override
    public float getFloat(Object target, long offset) {
        // Reads four bytes as an int and reinterprets the bits as a float.
        return Float.intBitsToFloat(unsafe.getInt(target, offset));
    }

    @Override
    public void putFloat(Object target, long offset, float value) {
        // floatToIntBits collapses every NaN to one canonical pattern, so a NaN's payload bits are
        // not preserved on write.
        unsafe.putInt(target, offset, Float.floatToIntBits(value));
    }

    @Override
    public double getDouble(Object target, long offset) {
        // Reads eight bytes as a long and reinterprets the bits as a double.
        return Double.longBitsToDouble(unsafe.getLong(target, offset));
    }

    @Override
    public void putDouble(Object target, long offset, double value) {
        // doubleToLongBits collapses every NaN to one canonical pattern, so a NaN's payload bits
        // are not preserved on write.
        unsafe.putLong(target, offset, Double.doubleToLongBits(value));
    }
}
