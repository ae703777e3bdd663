/*
 * Converts a Set<Long> to and from the streams. In binary, an int count is followed by that many
 * longs. In text, values repeat under a single tag name. Reading into a HashSet loses element
 * order, and a null set is written as count 0 and read back empty.
 */
package Common;

import java.util.HashSet;
import java.util.Set;

public final class LongSet 
{
    // Read set Long from IputStream
    public static Set<Long> read(IputStream i) throws Exception 
    {
        Set<Long> val = new HashSet<Long>();
        {
            // Repeated values collapse in the HashSet, so a stream with count 3 holding 4, 4 and 8
            // gives a set of two.
            int _si0 = i.readInt();
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                long _v1;
                _v1 = i.readLong();
                val.add(_v1);
            }
        }
        return val;
    }

    // Read set Long from IputStream text node
    public static Set<Long> textRead(IputStream i, String multiTagName, int multiTagIndex) 
    {
        Set<Long> val = new HashSet<Long>();
        {
            String _tagN0 = multiTagName;
            int _si0 = i.textCount(_tagN0);
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                Long _v1;
                // Reads value number _i0 of the tag; unreadable values become null and are skipped
                // without ending the loop.
                _v1 = i.textReadLong(_tagN0, _i0, null);
                if (_v1 != null) {
                    val.add(_v1);
                }
            }
        }
        return val;
    }

    // Write set Long to OputStream text node
    public static void textWrite(OputStream s, String multiTagName, Set<Long> val) 
    {
        if (val != null) 
        {
            {
                String _tagN0 = multiTagName;
                s.textArray(_tagN0);
                Set<Long> _v0 = val;
                for (Long _iter0 : _v0) 
                {
                    long _v1;
                    _v1 = _iter0;
                    s.textWrite(_tagN0, _v1);
                }
            }
        }
    }

    // Write set Long to OputStream
    public static void write(OputStream s, Set<Long> val) 
    {
        if (val == null) {
            s.write(0);
        } else {
            // The size counts distinct values, which is exactly how many longs follow.
            s.write(val.size());
            Set<Long> _v0 = val;
            for (Long _iter0 : _v0) 
            {
                s.write(_iter0.longValue());
            }
        }
    }

    public static final class Holder
    {
        public Holder(Set<Long> value) {
            this.value = value;
        }
        public Holder() {
            this.value = null;
        }
        public Set<Long> value;
    }
}
