/*
 * MemoryAccessor built on sun.misc.Unsafe. Byte and boolean access goes through UnsafeUtils, which
 * uses the big-endian or little-endian routine as its bigEndian flag says. Floats and doubles are
 * read and written as their raw int and long bits. Getters take the offset before the object, and
 * setters take the object first.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override // unnamed.MemoryAccessor
    public final void putByte(Object obj, long j, byte b) {
        if (UnsafeUtils.bigEndian) {
            UnsafeUtils.putByteBigEndian(obj, j, b);
        } else {
            UnsafeUtils.putByteLittleEndian(obj, j, b);
        }
    }

    @Override // unnamed.MemoryAccessor
    public final boolean getBoolean(long j, Object obj) {
        if (UnsafeUtils.bigEndian) {
            return UnsafeUtils.getBooleanBigEndian(obj, j);
        }
        return UnsafeUtils.getBooleanLittleEndian(j, obj);
    }

    @Override // unnamed.MemoryAccessor
    public final void putBoolean(Object obj, long j, boolean z) {
        if (UnsafeUtils.bigEndian) {
            // true is stored as byte 1 and false as byte 0.
            UnsafeUtils.putByteBigEndian(obj, j, z ? (byte) 1 : (byte) 0);
        } else {
            UnsafeUtils.putByteLittleEndian(obj, j, z ? (byte) 1 : (byte) 0);
        }
    }

    @Override // unnamed.MemoryAccessor
    public final float getFloatByOffset(long j, Object obj) {
        return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
    }

    @Override // unnamed.MemoryAccessor
    public final void putFloat(Object obj, long j, float f) {
        // floatToIntBits turns every NaN into one canonical bit pattern, so NaN payloads are not
        // kept.
        this.unsafe.putInt(obj, j, Float.floatToIntBits(f));
    }

    @Override // unnamed.MemoryAccessor
    public final double getDoubleByOffset(long j, Object obj) {
        return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
    }

    @Override // unnamed.MemoryAccessor
    public final void putDoubleValue(Object obj, long j, double d) {
        // doubleToLongBits likewise collapses all NaN payloads into one canonical pattern before
        // storing.
        this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
    }
}
