/*
 * Declares abstract offset-based reads and writes on objects and holds the sun.misc.Unsafe
 * instance passed to the constructor. The reads take an object and a byte offset, in either
 * argument order, and return boolean, float or double values. The writes store boolean, byte,
 * float or double values at an offset. The class keeps only the Unsafe reference, and every access
 * method is abstract.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class MemoryAccessor {
    public final Unsafe unsafe;
    public abstract boolean getBooleanAt(Object obj, long offset);

    public abstract boolean d(long offset, Object obj);

    public abstract double getDoubleByOffset(long offset, Object obj);

    public abstract float getFloatByOffset(long offset, Object obj);

    public abstract boolean m(long offset, Object obj);

    public abstract double getDouble(Object obj, long offset);

    public abstract float getFloat(Object obj, long offset);

    public abstract void putBoolean(Object obj, long offset, boolean value);

    public abstract void b(Object obj, long offset, byte value);

    public abstract void g(Object obj, long offset, byte value);

    public abstract void h(Object obj, long offset, double value);

    public abstract void i(Object obj, long offset, double value);

    public abstract void n(Object obj, long offset, double value);

    public abstract void j(Object obj, long offset, float value);

    public abstract void l(Object obj, long offset, float value);

    public MemoryAccessor(Unsafe unsafe) {
            this.unsafe = unsafe;
        }
}
