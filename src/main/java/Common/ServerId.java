/*
 * Serializes a service identity: an identity string plus a list of category strings. Each encoding
 * has a static read/write pair. The binary form is the identity followed by the categories,
 * encoded by StrVec, and read must consume them in that same order. In the text form, the pair
 * sits inside a tag, with children "_identity" and "_categorys".
 */
package Common;

/**
 *
 * 服务端标识描述。
 */
public final class ServerId
{
    /**
     * 序列化输入流中读取服务端标识描述对象。
     * @param stream 输入流对象。
     * @return ServerId对象。
     * @throws Exception 抛出读取异常。
     */
    public static ServerId read(IputStream stream) throws Exception
    {
        ServerId _ret = new ServerId();
        // Reads fields in the exact order that write emits them. If the order is swapped, the
        // categories are decoded from the identity's bytes.
        _ret._identity = stream.readString();
        _ret._categorys = StrVec.read(stream);
        return _ret;
    }

    /**
     * XML或JSON输入流中读取服务端标识描述对象。
     * @param stream XML或JSON输入流对象。
     * @param name tag标签名。
     * @param ttl 项索引。
     * @return 服务端标识描述对象对象。
     */
    public static ServerId textRead(IputStream stream, String name, int ttl)
    {
        // Returns null when textStart finds no tag with this name at index ttl. A missing
        // "_identity" child becomes "".
        if (!stream.textStart(name, ttl))
            return null;

        ServerId _ret = new ServerId();
        _ret._identity = stream.textReadString("_identity", 0, "");
        _ret._categorys = StrVec.textRead(stream, "_categorys", 0);
        stream.textEnd();
        return _ret;
    }

    /**
     * XML或JSON输出流写入服务端标识描述对象。
     * @param stream XML或JSON输出流对象。
     * @param name 标签名称。
     * @param value 服务端标识描述对象。
     */
    public static void textWrite(OputStream stream, String name, ServerId value)
    {
        // A null value writes nothing, so a later textRead of this name returns null.
        if (value == null)
            return;

        stream.textStart(name);
        stream.textWrite("_identity", value._identity);
        StrVec.textWrite(stream, "_categorys", value._categorys);
        stream.textEnd();
    }

    /**
     * 二进制序列化输出流写入服务端标识描述对象。
     * @param stream 二进制序列化输出流对象。
     * @param value 服务端标识描述对象。 
     */
    public static void write(OputStream stream, ServerId value)
    {
        ServerId _tmp;
        // A null value writes a default instance instead: an identity of "" and null categories
        // passed to StrVec.write. This keeps the binary layout that read expects.
        if (value == null)
            _tmp = new ServerId();
        else
            _tmp = value;
        stream.write(_tmp._identity);
        StrVec.write(stream, _tmp._categorys);
    }

    public ServerId(String identity, java.util.List<String> categorys)
    {
        this._identity = identity;
        this._categorys = categorys;
    }

    public ServerId()
    {
        this._identity = "";
        // Categories default to null rather than an empty list.
        this._categorys = null;
    }

    /**
     * Java对象的指针引用结构，在Java代码编写时无需使用。
     */
    public static final class Holder
    {
        public ServerId value;

        public Holder(ServerId v)
        {
            value = v;
        }

        public Holder()
        {
        }
    }

    /**
     * 对象标识。
     */
    public String _identity;

    /**
     * 对象分类。
     */
    public java.util.List<String> _categorys;
}
