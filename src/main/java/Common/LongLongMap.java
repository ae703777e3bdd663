/*
 * Serializes a Map<Long, Long>. The binary form is an int count, then two longs per entry (key
 * first). The text form is one node per entry under one repeated tag, with "k" and "v" children.
 * read consumes fields in the order write emits them. A null map becomes count 0 and reads back as
 * an empty map.
 */
package Common;

import java.util.HashMap;
import java.util.Map;

public final class LongLongMap 
{
    // Read map LongLong from IputStream
    public static Map<Long, Long> read(IputStream i) throws Exception 
    {
        Map<Long, Long> val = new HashMap<Long, Long>();
        {
            int _si0 = i.readInt();
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                long k;
                // The key is read before the value, matching write; changing the order in only one
                // of them would swap keys and values without any error.
                k = i.readLong();
                long v;
                v = i.readLong();
                val.put(k, v);
            }
        }
        return val;
    }

    // Read map LongLong from IputStream text node; stops at the first entry that cannot be opened
    public static Map<Long, Long> textRead(IputStream i, String multiTagName, int multiTagIndex) 
    {
        Map<Long, Long> val = new HashMap<Long, Long>();
        {
            String _tagN0 = multiTagName;
            int _si0 = i.textCount(_tagN0);
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                // Stopping at the first failed open means no textEnd is called for it and later
                // nodes are ignored.
                if (!i.textStart(_tagN0, _i0)) break;
                Long k;
                k = i.textReadLong("k", 0, null);
                if (k != null) {
                    Long v;
                    // An entry is kept only when both "k" and "v" parse as longs; otherwise it is
                    // skipped and the loop continues.
                    v = i.textReadLong("v", 0, null);
                    if (v != null) {
                        val.put(k, v);
                    }
                }
                i.textEnd();
            }
        }
        return val;
    }

    // Write map LongLong to OputStream text node
    public static void textWrite(OputStream s, String multiTagName, Map<Long, Long> val) 
    {
        if (val != null) 
        {
            {
                String _tagN0 = multiTagName;
                s.textArray(_tagN0);
                Map<Long, Long> _v0 = val;
                for (Map.Entry<Long, Long> _iter0 : _v0.entrySet()) 
                {
                    // Opens one node per entry; textEnd below closes it before the next entry
                    // starts.
                    s.textStart(_tagN0);
                    long k;
                    k = _iter0.getKey();
                    s.textWrite("k", k);
                    long v;
                    v = _iter0.getValue();
                    s.textWrite("v", v);
                    s.textEnd();
                }
            }
        }
    }

    // Write map LongLong to OputStream
    public static void write(OputStream s, Map<Long, Long> val) 
    {
        if (val == null) {
            s.write(0);
        } else {
            // A null map and an empty map both write only the count 0.
            s.write(val.size());
            Map<Long, Long> _v0 = val;
            for (Map.Entry<Long, Long> _iter0 : _v0.entrySet()) 
            {
                long k;
                k = _iter0.getKey();
                s.write(k);
                long v;
                v = _iter0.getValue();
                s.write(v);
            }
        }
    }

    public static final class Holder
    {
        public Holder(Map<Long, Long> value) {
            this.value = value;
        }
        public Holder() {
            this.value = null;
        }
        public Map<Long, Long> value;
    }
}
