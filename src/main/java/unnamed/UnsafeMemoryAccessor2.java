/*
 * Wraps a sun.misc.Unsafe instance for field or memory access at an offset within an object. Int
 * and long access is implemented here by direct delegation, while float, double and boolean access
 * is left to subclasses.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeMemoryAccessor2 {
    public final Unsafe unsafe;

    public UnsafeMemoryAccessor2(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract float getFloat(Object obj, long j);

    public abstract double getDouble(Object obj, long j);

    public abstract boolean getBoolean(long j, Object obj);

    public abstract void putBoolean(Object obj, long j, boolean bl);

    public abstract void putDouble(Object obj, long j, double d);

    public abstract void putFloat(Object obj, long j, float f);

    /**
     * Arguments come value first, then offset, then object, unlike Unsafe's own object, offset,
     * value order, so callers must follow this signature.
     */
    public final void putInt(int n, long l, Object object) {
        this.unsafe.putInt(object, l, n);
    }

    public final void putLong(Object object, long l, long l2) {
        this.unsafe.putLong(object, l, l2);
    }

    public final int getInt(long l, Object object) {
        return this.unsafe.getInt(object, l);
    }

    public final long getLong(long l, Object object) {
        return this.unsafe.getLong(object, l);
    }
}
