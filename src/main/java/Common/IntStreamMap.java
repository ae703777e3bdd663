/*
 * Converts between Map<Integer, byte[]> and IputStream/OputStream in two forms. The binary form is
 * an int count followed by key and byte-array pairs. The text form puts each entry in an indexed
 * node under one repeated tag, with children "k" and "v". read follows the same field order as
 * write, so the two must change together. A null map is written as count 0 and reads back as an
 * empty map, and Holder is a mutable box for such a map.
 */
package Common;

import java.util.HashMap;
import java.util.Map;

public final class IntStreamMap 
{
    // Read map IntStream from IputStream
    public static Map<Integer, byte[]> read(IputStream i) throws Exception 
    {
        // Duplicate keys overwrite earlier ones, so a count of 3 with keys 5, 5 and 7 yields two
        // entries, key 5 holding the second array.
        Map<Integer, byte[]> val = new HashMap<Integer, byte[]>();
        {
            int _si0 = i.readInt();
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                int k;
                k = i.readInt();
                byte[] v;
                v = i.readStream();
                val.put(k, v);
            }
        }
        return val;
    }

    // Read map IntStream from IputStream text node; stops at the first entry that cannot be opened
    public static Map<Integer, byte[]> textRead(IputStream i, String multiTagName, int multiTagIndex) 
    {
        Map<Integer, byte[]> val = new HashMap<Integer, byte[]>();
        {
            String _tagN0 = multiTagName;
            int _si0 = i.textCount(_tagN0);
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                // textCount may count nodes past this point, but they are never tried, and no
                // textEnd is issued for the failed open.
                if (!i.textStart(_tagN0, _i0)) break;
                Integer k;
                k = i.textReadInt("k", 0, null);
                // textReadInt returns the null default when "k" is missing or unreadable; that
                // entry is skipped and the loop goes on.
                if (k != null) {
                    byte[] v;
                    v = i.textReadStream("v", 0, null);
                    if (v != null) {
                        val.put(k, v);
                    }
                }
                // Runs for every opened node, skipped ones included, so each successful textStart
                // is closed.
                i.textEnd();
            }
        }
        return val;
    }

    // Write map IntStream to OputStream text node
    public static void textWrite(OputStream s, String multiTagName, Map<Integer, byte[]> val) 
    {
        if (val != null) 
        {
            {
                String _tagN0 = multiTagName;
                // The array marker is emitted once, even for an empty map; a null map writes
                // nothing at all.
                s.textArray(_tagN0);
                Map<Integer, byte[]> _v0 = val;
                for (Map.Entry<Integer, byte[]> _iter0 : _v0.entrySet()) 
                {
                    s.textStart(_tagN0);
                    int k;
                    k = _iter0.getKey();
                    s.textWrite("k", k);
                    byte[] v;
                    v = _iter0.getValue();
                    s.textWrite("v", v);
                    s.textEnd();
                }
            }
        }
    }

    // Write map IntStream to OputStream
    public static void write(OputStream s, Map<Integer, byte[]> val) 
    {
        if (val == null) {
            s.write(0);
        } else {
            // HashMap iteration order is unspecified, so two equal maps may produce their pairs in
            // different orders.
            s.write(val.size());
            Map<Integer, byte[]> _v0 = val;
            for (Map.Entry<Integer, byte[]> _iter0 : _v0.entrySet()) 
            {
                int k;
                k = _iter0.getKey();
                s.write(k);
                byte[] v;
                v = _iter0.getValue();
                s.write(v);
            }
        }
    }

    public static final class Holder
    {
        public Holder(Map<Integer, byte[]> value) {
            this.value = value;
        }
        public Holder() {
            this.value = null;
        }
        public Map<Integer, byte[]> value;
    }
}
