/*
 * Base for Java objects that hold a native handle as a long. Subclasses supply __release, which
 * finalize calls once to free the handle and then zeroes it.
 */
package Common;

public abstract class NativeObject implements Comparable<NativeObject>
{
    public NativeObject(long obj) throws Exception
    {
        this.__obj = obj;
        // The checked constructor refuses a zero handle, so objects built through it hold a
        // nonzero handle until finalize clears it.
        if (obj == 0)
        {
            throw new Exception("null object");
        }
    }

    // Wraps the handle without rejecting a zero value
    public NativeObject(long obj, int unchecked)
    {
        this.__obj = obj;
    }

    public static final long nativeObj(NativeObject obj)
    {
        return obj == null ? 0 : obj.__obj;
    }

    @Override
    public int compareTo(NativeObject other)
    {
        if (this.__obj == other.__obj)
        {
            return 0;
        }
        // Handles are compared as signed values
        else if (this.__obj > other.__obj)
        {
            return 1;
        }
        else
        {
            return -1;
        }
    }

    /**
     * Compares handles only, and a null argument throws NullPointerException. As an overload it is
     * chosen only when the argument's static type is NativeObject, so callers going through
     * equals(Object), such as collections, get identity comparison.
     */
    public boolean equals(NativeObject other)
    {
        return this.__obj == other.__obj;
    }

    @Override
    public void finalize() throws Throwable
    {
        try
        {
            if (this.__obj != 0)
            {
                this.__release(this.__obj);
                // Zeroing after release makes any repeat finalize skip the release.
                this.__obj = 0;
            }
        }
        finally
        {
            super.finalize();
        }
    }

    public final long thisObj()
    {
        return this.__obj;
    }

    public abstract void __release(long obj);

    private long __obj;
}
