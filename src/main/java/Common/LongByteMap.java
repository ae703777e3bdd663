/*
 * Serializes a Map<Long, Byte> to and from the reader and writer streams. In binary, an int count
 * is followed by a long key and a byte per entry. In text, each entry is a node under one repeated
 * tag with "k" and "v" children. read expects exactly the order write emits. Null maps go out as
 * count 0 and come back empty.
 */
package Common;

import java.util.HashMap;
import java.util.Map;

public final class LongByteMap 
{
    // Read map LongByte from IputStream
    public static Map<Long, Byte> read(IputStream i) throws Exception 
    {
        Map<Long, Byte> val = new HashMap<Long, Byte>();
        {
            // A stream that lists key 9 twice keeps only the later byte, so a count of 2 can yield
            // a single entry.
            int _si0 = i.readInt();
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                long k;
                k = i.readLong();
                byte v;
                v = i.readByte();
                val.put(k, v);
            }
        }
        return val;
    }

    // Read map LongByte from IputStream text node; stops at the first entry that cannot be opened
    public static Map<Long, Byte> textRead(IputStream i, String multiTagName, int multiTagIndex) 
    {
        Map<Long, Byte> val = new HashMap<Long, Byte>();
        {
            String _tagN0 = multiTagName;
            int _si0 = i.textCount(_tagN0);
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                // A false return exits without calling textEnd, so nodes at higher indices are not
                // read even if textCount included them.
                if (!i.textStart(_tagN0, _i0)) break;
                Long k;
                k = i.textReadLong("k", 0, null);
                if (k != null) {
                    Byte v;
                    // textReadByte yields the null default when "v" is absent or fails to parse,
                    // and the entry is then left out.
                    v = i.textReadByte("v", 0, null);
                    if (v != null) {
                        val.put(k, v);
                    }
                }
                i.textEnd();
            }
        }
        return val;
    }

    // Write map LongByte to OputStream text node
    public static void textWrite(OputStream s, String multiTagName, Map<Long, Byte> val) 
    {
        if (val != null) 
        {
            {
                String _tagN0 = multiTagName;
                // The array marker for the tag is emitted once, before the first entry, even when
                // the map is empty.
                s.textArray(_tagN0);
                Map<Long, Byte> _v0 = val;
                for (Map.Entry<Long, Byte> _iter0 : _v0.entrySet()) 
                {
                    s.textStart(_tagN0);
                    long k;
                    k = _iter0.getKey();
                    s.textWrite("k", k);
                    byte v;
                    v = _iter0.getValue();
                    s.textWrite("v", v);
                    s.textEnd();
                }
            }
        }
    }

    // Write map LongByte to OputStream
    public static void write(OputStream s, Map<Long, Byte> val) 
    {
        if (val == null) {
            s.write(0);
        } else {
            s.write(val.size());
            Map<Long, Byte> _v0 = val;
            for (Map.Entry<Long, Byte> _iter0 : _v0.entrySet()) 
            {
                long k;
                k = _iter0.getKey();
                // Each entry is written as a long key followed by one byte, matching the
                // readLong/readByte order in read.
                s.write(k);
                byte v;
                v = _iter0.getValue();
                s.write(v);
            }
        }
    }

    public static final class Holder
    {
        public Holder(Map<Long, Byte> value) {
            this.value = value;
        }
        public Holder() {
            this.value = null;
        }
        public Map<Long, Byte> value;
    }
}
