/*
 * Converts a Set<Short> to and from two encodings. In binary it is an int count followed by that
 * many shorts. In text it is a tag name repeated once per element. Reading always returns a new
 * HashSet, never null, and the order of elements is not kept.
 */
package Common;

/**
 *
 * 短整数集合。
 */
public final class ShortSet
{
    /**
     * 从二进制序列化输入流中读取短整数集合。
     * @param stream 输入流。
     * @return 短整数集合对象。
     * @throws Exception 读取异常。
     */
    public static java.util.Set<Short> read(IputStream stream) throws Exception
    {
        java.util.Set<Short> _ret = new java.util.HashSet<Short>();
        int _pos = 0;
        // The count comes straight from the stream. A count of 0 or less skips the loop and yields
        // an empty set. Duplicate shorts collapse, so the set can hold fewer than _len elements.
        int _len = stream.readInt();
        while (_pos < _len)
        {
            _ret.add(stream.readShort());
            ++_pos;
        }
        return _ret;
    }

    /**
     * 从XML或JSON输入流中读取短整数集合。
     * @param stream 输入流对象。
     * @param name tag标签名。
     * @param ttl 未使用。
     * @return 短整数集合对象。
     */
    public static java.util.Set<Short> textRead(IputStream stream, String name, int ttl)
    {
        java.util.Set<Short> _ret = new java.util.HashSet<Short>();
        int _pos = 0;
        // ttl is not used. Items that do not read as a short come back as null and are skipped.
        int _len = stream.textCount(name);
        while (_pos < _len)
        {
            Short _item = stream.textReadShort(name, _pos, null);
            if (_item != null)
                _ret.add(_item);
            ++_pos;
        }
        return _ret;
    }

    /**
     * 写入短整数集合的XML或JSON格式数据流。
     * @param stream XML或JSON输出流对象。
     * @param name tag标签名。
     * @param value 输出的短整数集合。
     */
    public static void textWrite(OputStream stream, String name, java.util.Set<Short> value)
    {
        if (value == null)
            return;

        // Each element is written as its own item under the array's name, which is how textRead
        // counts and indexes them.
        stream.textArray(name);
        java.util.Iterator<Short> _iter = value.iterator();
        while (_iter.hasNext())
        {
            stream.textWrite(name, _iter.next().shortValue());
        }
    }

    /**
     * 写入短整数集合的二进制序列化格式数据流。
     * @param stream 二进制序列化输出流对象。
     * @param value 短整数集合对象。
     */
    public static void write(OputStream stream, java.util.Set<Short> value)
    {
        if (value == null)
        {
            // A null set is written as count 0, so reading it back gives an empty set, not null.
            stream.write(0);
            return;
        }

        // The count goes through write(int) and each element through write(short). For example,
        // {3} is written as int 1 followed by short 3, matching readInt then readShort.
        stream.write(value.size());
        java.util.Iterator<Short> _iter = value.iterator();
        while (_iter.hasNext())
        {
            stream.write(_iter.next().shortValue());
        }
    }

    /**
     * Java对象的指针引用结构，在Java代码编写时无需使用。
     */
    public static final class Holder
    {
        public java.util.Set<Short> value;

        public Holder(java.util.Set<Short> v)
        {
            value = v;
        }

        public Holder()
        {
        }
    }
}
