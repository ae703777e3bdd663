/*
 * Holds a trace context of three strings: traceId, id and parentId. Binary and text read/write
 * pairs always handle them in that order. ServerCall.getTraceContext builds one of these from a
 * three-element native array, in the same order.
 */
package Common;

/**
 *
 * 跟踪链路上下文信息。
 */
public final class SpanContext
{
    /**
     * 序列化输入流中读取跟踪链路上下文信息。
     * @param stream 输入流对象。
     * @return 跟踪链路上下文信息。
     * @throws Exception 抛出读取异常。
     */
    public static SpanContext read(IputStream stream) throws Exception
    {
        SpanContext _ret = new SpanContext();
        // The order must match write: traceId, then id, then parentId.
        _ret.traceId = stream.readString();
        _ret.id = stream.readString();
        _ret.parentId = stream.readString();
        return _ret;
    }

    /**
     * XML或JSON输入流中读取跟踪链路上下文信息。
     * @param stream XML或JSON输入流对象。
     * @param name tag标签名。
     * @param ttl 项索引。
     * @return 跟踪链路上下文信息。
     */
    public static SpanContext textRead(IputStream stream, String name, int ttl)
    {
        // Returns null when the tag at index ttl is missing. Each missing child string becomes "".
        if (!stream.textStart(name, ttl))
            return null;

        SpanContext _ret = new SpanContext();
        _ret.traceId = stream.textReadString("traceId", 0, "");
        _ret.id = stream.textReadString("id", 0, "");
        _ret.parentId = stream.textReadString("parentId", 0, "");
        stream.textEnd();
        return _ret;
    }

    /**
     * XML或JSON输出流写入跟踪链路上下文信息。
     * @param stream XML或JSON输出流对象。
     * @param name tag标签名。
     * @param value 跟踪链路上下文信息。
     */
    public static void textWrite(OputStream stream, String name, SpanContext value)
    {
        // A null value emits nothing, so textRead of this name later returns null.
        if (value == null)
            return;

        stream.textStart(name);
        stream.textWrite("traceId", value.traceId);
        stream.textWrite("id", value.id);
        stream.textWrite("parentId", value.parentId);
        stream.textEnd();
    }

    /**
     * 二进制序列输出流写入跟踪链路上下文信息。
     * @param stream 二进制序列化输出流对象。
     * @param value 跟踪链路上下文信息。
     */
    public static void write(OputStream stream, SpanContext value)
    {
        SpanContext _tmp;
        // A null value is written as a default instance: three empty strings. A binary round trip
        // of null therefore yields a non-null context with empty fields.
        if (value == null)
            _tmp = new SpanContext();
        else
            _tmp = value;
        stream.write(_tmp.traceId);
        stream.write(_tmp.id);
        stream.write(_tmp.parentId);
    }

    /**
     * The arguments are stored as given, with no defaulting.
     */
    public SpanContext(String traceId, String id, String parentId)
    {
        this.traceId = traceId;
        this.id = id;
        this.parentId = parentId;
    }

    public SpanContext()
    {
        // The defaults are empty strings, so a default instance serializes as three "" values.
        this.traceId = "";
        this.id = "";
        this.parentId = "";
    }

    /**
     * Java对象的指针引用结构，在Java代码编写时无需使用。
     */
    public static final class Holder
    {
        public SpanContext value;

        public Holder(SpanContext v)
        {
            value = v;
        }

        public Holder()
        {
        }
    }

    /**
     * 跟踪链路Id。
     */
    public String traceId;

    /**
     * 链路Id。
     */
    public String id;

    /**
     * 父链路Id。
     */
    public String parentId;
}
