/*
 * Wraps a native output stream handle and forwards every call, with the handle from thisObj(), to
 * a private static native method. A stream is created in one of three modes (binary, XML, JSON),
 * and type() reports which. Binary data goes through the positional write overloads. Text data
 * goes through the named textWrite overloads, nested between textStart and textEnd or following
 * textArray. The serializer classes in this package (ServerId, SpanContext, ShortSet and the map
 * helpers) do all their output through these methods. save and saveText return the result, and
 * __release hands a handle back to native release.
 */
package Common;

/**
 *
 * 输出流对象。
 */
public final class OputStream extends NativeObject
{

    /**
     * 获取存储流的数据。
     * @return 字节数组。
     */
    public byte[] save()
    {
        return save(thisObj());
    }

    /**
     * 获取存储流的数据。
     * @return 字符串。
     */
    public String saveText()
    {
        return saveText(thisObj());
    }

    /**
     * 写入一个数据的数组名项。
     * @param name 数组名称。
     */
    public void textArray(String name)
    {
        // The set helper (ShortSet.textWrite) calls textArray once and then writes each element
        // with the same name. Its reader matches this by reading that name at indexes 0 to
        // textCount(name)-1.
        textArray(thisObj(), name);
    }

    /**
     * 存储流的数据数组结束。
     */
    public void textEnd()
    {
        // Closes the group opened by textStart. The object and map helpers call it after their
        // last field so that each textStart has a matching textEnd.
        textEnd(thisObj());
    }

    /**
     * 写入一个数据的数组项。
     * @param name 项标签名。
     */
    public void textStart(String name)
    {
        textStart(thisObj(), name);
    }

    /**
     * Java overload resolution on the static type of v picks the native method. For example,
     * textWrite("n", (short) 5) reaches textWriteShort, but textWrite("n", 5) reaches
     * textWriteInt, so callers must cast to the width the reader expects.
     */
    public void textWrite(String name, boolean v)
    {
        textWriteBool(thisObj(), name, v);
    }

    /**
     * 写入二进制序列化格式类型。
     * @param name 项标签名。
     * @param data 字节数组。
     */
    public void textWriteData(String name, byte[] data)
    {
        // This differs from textWrite(String, byte[]) below, which takes the same arguments but
        // reaches the separate native textWriteStream.
        textWriteData(thisObj(), name, data);
    }

    /**
     * 获取输出流的类型。
     * @return 类型值：　
     * <pre>
     * 0: STREAM_DATA 二进制序列化格式。
     * 1: STREAM_XML xml格式。
     * 2: STREAM_JSON json格式。
     * </pre>
     */
    public int type()
    {
        // The value comes from the native object and is compared with the STREAM_DATA, STREAM_XML
        // and STREAM_JSON constants.
        return type(thisObj());
    }

    /**
     * 写入一个布尔值。
     * @param v 写入的布尔值。
     */
    public void write(boolean v)
    {
        writeBool(thisObj(), v);
    }

    public void textWrite(String name, byte v)
    {
        textWriteByte(thisObj(), name, v);
    }

    /**
     * 写入一个字节值。
     * @param v 写入的字节值。
     */
    public void write(byte v)
    {
        writeByte(thisObj(), v);
    }

    public void textWrite(String name, short v)
    {
        textWriteShort(thisObj(), name, v);
    }

    /**
     * 写入一个短整数值。
     * @param v 写入的短整数值。
     */
    public void write(short v)
    {
        writeShort(thisObj(), v);
    }

    public void textWrite(String name, int v)
    {
        textWriteInt(thisObj(), name, v);
    }

    /**
     * 写入一个整数值。
     * @param v 写入的整数值。
     */
    public void write(int v)
    {
        // The binary count prefix in ShortSet and the map helpers is written here, because size()
        // is an int. The element writes use the width-specific overloads, and readers must call
        // readInt and the matching read method in the same order.
        writeInt(thisObj(), v);
    }

    public void textWrite(String name, long v)
    {
        textWriteLong(thisObj(), name, v);
    }

    /**
     * 写入一个长整数值。
     * @param v 写入的长整数值。
     */
    public void write(long v)
    {
        writeLong(thisObj(), v);
    }

    public void textWrite(String name, float v)
    {
        textWriteFloat(thisObj(), name, v);
    }

    /**
     * 写入一个浮点值。
     * @param v 写入的浮点值。
     */
    public void write(float v)
    {
        writeFloat(thisObj(), v);
    }

    public void textWrite(String name, double v)
    {
        textWriteDouble(thisObj(), name, v);
    }

    /**
     * 写入一个双精度浮点值。
     * @param v 写入的双精度浮点值。
     */
    public void write(double v)
    {
        writeDouble(thisObj(), v);
    }

    public void textWrite(String name, String v)
    {
        textWriteString(thisObj(), name, v);
    }

    /**
     * 写入一个字符串。
     * @param v 写入的字符串。
     */
    public void write(String v)
    {
        // ServerId and SpanContext write each of their string fields through this overload, in
        // declaration order.
        writeString(thisObj(), v);
    }

    public void textWrite(String name, byte[] v)
    {
        textWriteStream(thisObj(), name, v);
    }

    /**
     * 写入一个字节数组。
     * @param v 写入的字节数组。
     */
    public void write(byte[] v)
    {
        // This goes to writeStream, while textWrite(String, byte[]) goes to textWriteStream.
        writeStream(thisObj(), v);
    }

    /**
     * 释放输出流实例。
     * @param handle 本地输出流地址。
     */
    @Override
    public void __release(long handle)
    {
        // The native release receives the handle argument passed in here, not thisObj().
        release(handle);
    }

    /**
     * 创建二进制序列化格式输出流对象。
     */
    public OputStream()
    {
        // setup1(0) creates the same binary-mode stream as OputStream(STREAM_DATA).
        super(setup1(0), 0);
    }

    /**
     * 创建XML或者JSON输出流对象。
     * @param type 0: STREAM_DATA 二进制序列化格式。
     *             1: STREAM_XML xml格式。
     *             2: STREAM_JSON json格式。
     */
    public OputStream(int type)
    {
        // type is passed to setup1 without any range check in Java.
        super(setup1(type), 0);
    }

    /**
     * 创建二进制格式输出流对象。
     * @param data 二进制序列化数据。
     * @throws Exception 抛出本地异常。
     */
    public OputStream(byte[] data) throws Exception
    {
        // Unlike the mode constructors, this one uses the one-argument super constructor with a
        // handle that setup2 builds from the supplied data.
        super(setup2(data));
    }

    /**
     * 关联本地对象实例的构造函数，仅在Java对象实例化时使用。
     * @warning 程序开发时应当避免直接使用该构造函数。
     * @param handle 本地对象地址。
     * @throws Exception 本地对象地址错误。
     */
    public OputStream(long handle) throws Exception
    {
        // This adopts an existing native handle and creates no new stream.
        super(handle);
    }

    /**
     * Java对象的指针引用结构，在Java代码编写时无需使用。
     */
    public static final class Holder
    {
        /**
         * A mutable box whose public value can be replaced by whoever holds the Holder. The
         * no-argument constructor leaves value null.
         */
        public OputStream value;

        public Holder(OputStream v)
        {
            value = v;
        }

        public Holder()
        {
        }
    }

    /**
     * 0: STREAM_DATA 二进制序列化格式。
     */
    public final static int STREAM_DATA = 0;
    /**
     * These deprecated aliases hold the same numbers as the STREAM_* constants, so either one
     * compares equal to the result of type().
     */
    @Deprecated
    public final static int StreamData = 0;

    /**
     * 1: STREAM_XML xml格式。
     */
    public final static int STREAM_XML = 1;
    @Deprecated
    public final static int StreamXml = 1;

    /**
     * 2: STREAM_JSON json格式。
     */
    public final static int STREAM_JSON = 2;
    @Deprecated
    public final static int StreamJson = 2;

    /**
     * Apart from setup1 and setup2, which return a new handle, every native method here takes the
     * stream handle as its first argument.
     */
    private static native void release(long handle);

    private static native long setup1(int type);

    private static native long setup2(byte[] data);

    private static native byte[] save(long handle);

    private static native String saveText(long handle);

    private static native void textArray(long handle, String v);

    private static native void textEnd(long handle);

    private static native void textStart(long handle, String v);

    private static native void textWriteBool(long handle, String n, boolean v);

    private static native void textWriteByte(long handle, String n, byte v);

    private static native void textWriteData(long handle, String n, byte[] v);

    private static native void textWriteDouble(long handle, String n, double v);

    private static native void textWriteFloat(long handle, String n, float v);

    private static native void textWriteInt(long handle, String n, int v);

    private static native void textWriteLong(long handle, String n, long v);

    private static native void textWriteShort(long handle, String n, short v);

    private static native void textWriteStream(long handle, String n, byte[] v);

    private static native void textWriteString(long handle, String n, String v);

    private static native int type(long handle);

    private static native void writeBool(long handle, boolean v);

    private static native void writeByte(long handle, byte v);

    private static native void writeDouble(long handle, double v);

    private static native void writeFloat(long handle, float v);

    private static native void writeInt(long handle, int v);

    private static native void writeLong(long handle, long v);

    private static native void writeShort(long handle, short v);

    private static native void writeStream(long handle, byte[] v);

    private static native void writeString(long handle, String v);
}
