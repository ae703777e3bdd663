/*
 * Converts a Map<String, Integer> to and from two encodings. In binary it is an int count followed
 * by string/int pairs. In text it is a tag whose child tags are the keys. Both readers return a
 * new HashMap, never null. Only the binary writer encodes a null map (as count 0). The text writer
 * emits nothing for it, which the text reader turns into an empty map.
 */
package Common;

/**
 *
 * 字符串和整数值的映射集合。
 */
public final class StrIntMap
{

    /**
     * 从序列化输入流对象中读取字符串和整数值的映射集合。
     * @param stream 输入流对象。
     * @return 字符串和整数值的映射集合。
     * @throws Exception 读取数据异常。
     */
    public static java.util.Map<String, Integer> read(IputStream stream) throws Exception
    {
        java.util.Map<String, Integer> _ret = new java.util.HashMap<String, Integer>();
        int _pos = 0;
        // A count of 0 or less yields an empty map. If a key repeats, its last value replaces
        // earlier ones.
        int _len = stream.readInt();
        while (_pos < _len)
        {
            String _k = stream.readString();
            Integer _v = stream.readInt();
            _ret.put(_k, _v);
            ++_pos;
        }
        return _ret;
    }

    /**
     * 从XML或JSON输入流对象中读取字符串和整数值的映射集合。
     * @param stream XML或JSON输入流对象。
     * @param name tag标签名。
     * @param ttl 项索引。
     * @return 字符串和整数值的映射集合。
     */
    public static java.util.Map<String, Integer> textRead(IputStream stream, String name, int ttl)
    {
        java.util.Map<String, Integer> _ret = new java.util.HashMap<String, Integer>();
        // If the tag is absent at index ttl, an empty map is returned. The keys come from textList
        // on the opened tag.
        if (stream.textStart(name, ttl))
        {
            java.util.Iterator<String> _key_list = java.util.Arrays.asList(stream.textList()).iterator();
            while (_key_list.hasNext())
            {
                String _k = _key_list.next();
                Integer _v = stream.textReadInt(_k, 0, null);
                // Entries that do not read as an int come back null and are dropped.
                if (_v != null)
                    _ret.put(_k, _v);
            }
            // textEnd is called only when textStart opened the tag.
            stream.textEnd();
        }
        return _ret;
    }

    /**
     * 将map<string, int>数据写入XML或JSON输出流。
     * @param stream XML或JSON输出流对象。
     * @param name tag标签名。
     * @param value map<string, int>数据的值。
     */
    public static void textWrite(OputStream stream, String name, java.util.Map<String, Integer> value)
    {
        // A null map emits no tag, which textRead decodes as an empty map.
        if (value == null)
            return;

        stream.textStart(name);
        java.util.Iterator<java.util.Map.Entry<String, Integer>> _iter = value.entrySet().iterator();
        while (_iter.hasNext())
        {
            java.util.Map.Entry<String, Integer> _en = _iter.next();
            // Values must be non-null, because intValue() throws NullPointerException on a null
            // entry.
            stream.textWrite(_en.getKey(), _en.getValue().intValue());
        }
        stream.textEnd();
    }

    /**
     * 将map<string, int>数据写入二进制序列化输出流。
     * @param stream 序列化输出流对象。
     * @param value map<string, int>数据的值。
     */
    public static void write(OputStream stream, java.util.Map<String, Integer> value)
    {
        if (value == null)
        {
            // A null map is written as count 0 and read back as an empty map.
            stream.write(0);
            return;
        }

        // The count and the values both go through write(int). For example, {"a": 7} is written as
        // int 1, string "a", int 7.
        stream.write(value.size());
        java.util.Iterator<java.util.Map.Entry<String, Integer>> _iter = value.entrySet().iterator();
        while (_iter.hasNext())
        {
            java.util.Map.Entry<String, Integer> _en = _iter.next();
            stream.write(_en.getKey());
            stream.write(_en.getValue().intValue());
        }
    }

    /**
     * Java对象的指针引用结构，在Java代码编写时无需使用。
     */
    public static final class Holder
    {
        public java.util.Map<String, Integer> value;

        public Holder(java.util.Map<String, Integer> v)
        {
            value = v;
        }

        public Holder()
        {
        }
    }
}
