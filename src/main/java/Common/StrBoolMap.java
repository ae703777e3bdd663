/*
 * Converts a Map<String, Boolean> to and from two encodings. In binary it is an int count followed
 * by key/value pairs. In text it is a tag whose child tags are the keys. Both readers return a new
 * HashMap, never null. Only the binary writer encodes a null map (as count 0). The text writer
 * emits nothing for it, which the text reader turns into an empty map.
 */
package Common;

/**
 *
 * 字符串和布尔类型的映射集合。
 */
public final class StrBoolMap
{

    /**
     * 从序列化输入流对象中读取字符串和布尔类型的映射集合。
     * @param stream 输入流对象。
     * @return 字符串和布尔类型的映射集合。
     * @throws Exception 读取数据异常。
     */
    public static java.util.Map<String, Boolean> read(IputStream stream) throws Exception
    {
        java.util.Map<String, Boolean> _ret = new java.util.HashMap<String, Boolean>();
        int _pos = 0;
        // A count of 0 or less gives an empty map. If a key repeats, put keeps the last value, so
        // the map may have fewer than _len entries.
        int _len = stream.readInt();
        while (_pos < _len)
        {
            String _k = stream.readString();
            Boolean _v = stream.readBool();
            _ret.put(_k, _v);
            ++_pos;
        }
        return _ret;
    }

    /**
     * 从XML或JSON输入流对象中读取字符串和布尔类型的映射集合。
     * @param stream XML或JSON输入流对象。
     * @param name tag标签名。
     * @param ttl 项索引。
     * @return 字符串和布尔类型的映射集合。
     */
    public static java.util.Map<String, Boolean> textRead(IputStream stream, String name, int ttl)
    {
        java.util.Map<String, Boolean> _ret = new java.util.HashMap<String, Boolean>();
        // When textStart fails, the result is an empty map, not null. textList supplies the child
        // keys of the open tag, and each key is read at index 0.
        if (stream.textStart(name, ttl))
        {
            java.util.Iterator<String> _key_list = java.util.Arrays.asList(stream.textList()).iterator();
            while (_key_list.hasNext())
            {
                String _k = _key_list.next();
                Boolean _v = stream.textReadBool(_k, 0, null);
                // Children that do not read as a boolean come back null and are left out.
                if (_v != null)
                    _ret.put(_k, _v);
            }
            // textEnd is reached only when textStart succeeded, keeping start and end calls
            // paired.
            stream.textEnd();
        }
        return _ret;
    }

    /**
     * 将map<string, bool>数据写入XML或JSON输出流。
     * @param stream XML或JSON输出流对象。
     * @param name tag标签名。
     * @param value map<string, bool>数据的值。
     */
    public static void textWrite(OputStream stream, String name, java.util.Map<String, Boolean> value)
    {
        // A null map writes no tag, which textRead turns into an empty map.
        if (value == null)
            return;

        stream.textStart(name);
        java.util.Iterator<java.util.Map.Entry<String, Boolean>> _iter = value.entrySet().iterator();
        while (_iter.hasNext())
        {
            java.util.Map.Entry<String, Boolean> _en = _iter.next();
            // Values must be non-null, because booleanValue() throws NullPointerException on a
            // null entry.
            stream.textWrite(_en.getKey(), _en.getValue().booleanValue());
        }
        stream.textEnd();
    }

    /**
     * 将map<string, bool>数据写入二进制序列化输出流。
     * @param stream 序列化输出流对象。
     * @param value map<string, bool>数据的值。
     */
    public static void write(OputStream stream, java.util.Map<String, Boolean> value)
    {
        if (value == null)
        {
            // A null map is written as count 0, which read decodes as an empty map.
            stream.write(0);
            return;
        }

        // Each entry is written as key then value. For example, {"a": true} becomes int 1, string
        // "a", boolean true, which is the order read consumes them.
        stream.write(value.size());
        java.util.Iterator<java.util.Map.Entry<String, Boolean>> _iter = value.entrySet().iterator();
        while (_iter.hasNext())
        {
            java.util.Map.Entry<String, Boolean> _en = _iter.next();
            stream.write(_en.getKey());
            stream.write(_en.getValue().booleanValue());
        }
    }

    /**
     * Java对象的指针引用结构，在Java代码编写时无需使用。
     */
    public static final class Holder
    {
        public java.util.Map<String, Boolean> value;

        public Holder(java.util.Map<String, Boolean> v)
        {
            value = v;
        }

        public Holder()
        {
        }
    }
}
