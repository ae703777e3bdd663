/*
 * Serializes a Map<Long, String>. The binary form is an int count plus a long key and a string per
 * entry. The text form is one node per entry under a repeated tag, with children "k" and "v".
 * Field order in read matches write. A null map is written as count 0 and returns as an empty map.
 */
package Common;

import java.util.HashMap;
import java.util.Map;

public final class LongStrMap 
{
    // Read map LongStr from IputStream
    public static Map<Long, String> read(IputStream i) throws Exception 
    {
        Map<Long, String> val = new HashMap<Long, String>();
        {
            // The loop runs the stated count; duplicate keys make the result smaller, with the
            // last string for a key winning.
            int _si0 = i.readInt();
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                long k;
                k = i.readLong();
                String v;
                v = i.readString();
                val.put(k, v);
            }
        }
        return val;
    }

    // Read map LongStr from IputStream text node; stops at the first entry that cannot be opened
    public static Map<Long, String> textRead(IputStream i, String multiTagName, int multiTagIndex) 
    {
        Map<Long, String> val = new HashMap<Long, String>();
        {
            String _tagN0 = multiTagName;
            int _si0 = i.textCount(_tagN0);
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                // A node that cannot be opened ends the loop without textEnd, and no later node is
                // read.
                if (!i.textStart(_tagN0, _i0)) break;
                Long k;
                k = i.textReadLong("k", 0, null);
                if (k != null) {
                    String v;
                    // textReadString was given null as its default, so null here means the read
                    // failed, and the entry is skipped.
                    v = i.textReadString("v", 0, null);
                    if (v != null) {
                        val.put(k, v);
                    }
                }
                i.textEnd();
            }
        }
        return val;
    }

    // Write map LongStr to OputStream text node
    public static void textWrite(OputStream s, String multiTagName, Map<Long, String> val) 
    {
        if (val != null) 
        {
            {
                String _tagN0 = multiTagName;
                s.textArray(_tagN0);
                Map<Long, String> _v0 = val;
                for (Map.Entry<Long, String> _iter0 : _v0.entrySet()) 
                {
                    // Each entry gets its own node, closed by textEnd before the next one opens.
                    s.textStart(_tagN0);
                    long k;
                    k = _iter0.getKey();
                    s.textWrite("k", k);
                    String v;
                    v = _iter0.getValue();
                    s.textWrite("v", v);
                    s.textEnd();
                }
            }
        }
    }

    // Write map LongStr to OputStream
    public static void write(OputStream s, Map<Long, String> val) 
    {
        if (val == null) {
            s.write(0);
        } else {
            // HashMap iteration order decides the pair order, so the output is not sorted by key.
            s.write(val.size());
            Map<Long, String> _v0 = val;
            for (Map.Entry<Long, String> _iter0 : _v0.entrySet()) 
            {
                long k;
                k = _iter0.getKey();
                s.write(k);
                String v;
                v = _iter0.getValue();
                s.write(v);
            }
        }
    }

    public static final class Holder
    {
        public Holder(Map<Long, String> value) {
            this.value = value;
        }
        public Holder() {
            this.value = null;
        }
        public Map<Long, String> value;
    }
}
