/*
 * Wraps a native reader handle and forwards each call to a static native method, passing that
 * handle. A reader is built from raw bytes, from a type code plus a string, or from an existing
 * handle. NativeObject checks the handle, so a zero result from setup raises an exception instead
 * of producing an object. Binary reads throw on failure, while the text reads turn any failure
 * into the caller's default. The map helpers read "k" and "v" between textStart and textEnd, so
 * those two calls must be paired around each node.
 */
package Common;

public final class IputStream extends NativeObject
{
    public IputStream(byte[] data) throws Exception {
        // setup1 runs before the superclass constructor; if it returns 0, NativeObject throws
        // "null object".
        super(setup1(data));
    }
    public IputStream(int type, String data) throws Exception {
        super(setup2(type, data));
    }
    /**
     * Adopts an existing handle; a zero handle is rejected the same way.
     */
    public IputStream(long obj) throws Exception {super(obj);}

    @Override
    public void __release(long obj) {IputStream.release(obj);}

    public boolean readBool() throws Exception {return IputStream.readBool(this.thisObj());}
    public byte readByte() throws Exception {return IputStream.readByte(this.thisObj());}
    public double readDouble() throws Exception {return IputStream.readDouble(this.thisObj());}
    public float readFloat() throws Exception {return IputStream.readFloat(this.thisObj());}
    public int readInt() throws Exception {return IputStream.readInt(this.thisObj());}
    public long readLong() throws Exception {return IputStream.readLong(this.thisObj());}
    public short readShort() throws Exception {return IputStream.readShort(this.thisObj());}
    public byte[] readStream() throws Exception {return IputStream.readStream(this.thisObj());}
    public String readString() throws Exception {return IputStream.readString(this.thisObj());}
    public boolean remain() {return IputStream.remain(this.thisObj());}
    public byte[] save() {return IputStream.save(this.thisObj());}
    /**
     * The collection helpers use this count as the upper bound for their index loops over a
     * repeated key.
     */
    public int textCount(String key) {return IputStream.textCount(this.thisObj(), key);}
    public void textEnd() {IputStream.textEnd(this.thisObj());}
    public String[] textList() {return IputStream.textList(this.thisObj());}
    /**
     * Each textRead wrapper catches every exception from the native call and returns def, so
     * passing null as def lets callers tell a missing or unreadable value from a real one. The int
     * argument is the index under a repeated key, as the list and set helpers pass their loop
     * index there.
     */
    public Boolean textReadBool(String key, int val, Boolean def)
    {
        try {
            return IputStream.textReadBool(this.thisObj(), key, val);
        } catch (Exception e) {
            return def;
        }
    }
    public Byte textReadByte(String key, int val, Byte def)
    {
        try {
            return IputStream.textReadByte(this.thisObj(), key, val);
        } catch (Exception e) {
            return def;
        }
    }
    public byte[] textReadData(String key, int val, byte[] def)
    {
        try {
            return IputStream.textReadData(this.thisObj(), key, val);
        } catch (Exception e) {
            return def;
        }
    }
    public Double textReadDouble(String key, int val, Double def)
    {
        try {
            return IputStream.textReadDouble(this.thisObj(), key, val);
        } catch (Exception e) {
            return def;
        }
    }
    public Float textReadFloat(String key, int val, Float def)
    {
        try {
            return IputStream.textReadFloat(this.thisObj(), key, val);
        } catch (Exception e) {
            return def;
        }
    }
    public Integer textReadInt(String key, int val, Integer def)
    {
        try {
            return IputStream.textReadInt(this.thisObj(), key, val);
        } catch (Exception e) {
            return def;
        }
    }
    public Long textReadLong(String key, int val, Long def)
    {
        try {
            return IputStream.textReadLong(this.thisObj(), key, val);
        } catch (Exception e) {
            return def;
        }
    }
    public Short textReadShort(String key, int val, Short def)
    {
        try {
            return IputStream.textReadShort(this.thisObj(), key, val);
        } catch (Exception e) {
            return def;
        }
    }
    public byte[] textReadStream(String key, int val, byte[] def)
    {
        try {
            return IputStream.textReadStream(this.thisObj(), key, val);
        } catch (Exception e) {
            return def;
        }
    }
    public String textReadString(String key, int val, String def)
    {
        try {
            return IputStream.textReadString(this.thisObj(), key, val);
        } catch (Exception e) {
            return def;
        }
    }
    /**
     * Returns false rather than throwing when the node cannot be opened; the map readers stop at
     * that point.
     */
    public boolean textStart(String key, int val) {return IputStream.textStart(this.thisObj(), key, val);}
    public int type() {return IputStream.type(this.thisObj());}

    /**
     * Named values for the stream kind; the deprecated names below hold the same numbers.
     */
    public static final int STREAM_DATA = 0;
    public static final int STREAM_XML = 1;
    public static final int STREAM_JSON = 2;

    @Deprecated
    public static final int StreamData = 0;
    @Deprecated
    public static final int StreamXml = 1;
    @Deprecated
    public static final int StreamJson = 2;

    /**
     * The reader state lives on the native side; every method below takes the handle returned by
     * setup1 or setup2.
     */
    private static native long setup1(byte[] data) throws Exception;
    private static native long setup2(int type, String data) throws Exception;
    private static native void release(long obj);
    private static native boolean readBool(long obj) throws Exception;
    private static native byte readByte(long obj) throws Exception;
    private static native double readDouble(long obj) throws Exception;
    private static native float readFloat(long obj) throws Exception;
    private static native int readInt(long obj) throws Exception;
    private static native long readLong(long obj) throws Exception;
    private static native short readShort(long obj) throws Exception;
    private static native byte[] readStream(long obj) throws Exception;
    private static native String readString(long obj) throws Exception;
    private static native boolean remain(long obj);
    private static native byte[] save(long obj);
    private static native int textCount(long obj, String key);
    private static native void textEnd(long obj);
    private static native String[] textList(long obj);
    private static native boolean textReadBool(long obj, String key, int val) throws Exception;
    private static native byte textReadByte(long obj, String key, int val) throws Exception;
    private static native byte[] textReadData(long obj, String key, int val) throws Exception;
    private static native double textReadDouble(long obj, String key, int val) throws Exception;
    private static native float textReadFloat(long obj, String key, int val) throws Exception;
    private static native int textReadInt(long obj, String key, int val) throws Exception;
    private static native long textReadLong(long obj, String key, int val) throws Exception;
    private static native short textReadShort(long obj, String key, int val) throws Exception;
    private static native byte[] textReadStream(long obj, String key, int val) throws Exception;
    private static native String textReadString(long obj, String key, int val) throws Exception;
    private static native boolean textStart(long obj, String key, int val);
    private static native int type(long obj);

    /**
     * Mutable box around one reader; the no-argument form starts out holding null.
     */
    public static final class Holder
    {
        public Holder(IputStream value) {
            this.value = value;
        }
        public Holder() {
            this.value = null;
        }
        public IputStream value;
    }
}
