/*
 * Wraps a native object addressed by a long handle: every public method forwards that handle from
 * thisObj() to a matching static native method, and __release frees the native object through
 * release.
 */
package Common;

public final class VerList extends NativeObject {
    public VerList(long thisObj) throws Exception {
        super(thisObj);
    }
    
    /**
     * Takes the handle as a parameter rather than reading thisObj(), so freeing depends only on
     * the value passed in.
     */
    @Override
    public void __release(long thisObj) {
        release(thisObj);
    }

    public int getpos() { return getpos(thisObj()); }
    public void setpos(int point) { setpos(thisObj(), point); }
    public void skipsub() { skipsub(thisObj()); }
    public short ver(boolean fix1) { return ver(thisObj(), fix1); }

    private static native void release(long thisObj); // Free object
    private native static int getpos(long thisObj);
    private native static void setpos(long thisObj, int point);
    private native static void skipsub(long thisObj);
    private native static short ver(long thisObj, boolean fix1);
}
