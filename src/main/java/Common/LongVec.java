/*
 * Converts a List<Long> to and from the streams. The binary form is an int count followed by that
 * many longs, in list order. The text form is repeated values under one tag name. A null list
 * writes count 0 and reads back empty.
 */
package Common;

import java.util.ArrayList;
import java.util.List;

public final class LongVec 
{
    // Read vec Long from IputStream
    public static List<Long> read(IputStream i) throws Exception 
    {
        List<Long> val = new ArrayList<Long>();
        {
            // Any number of elements may repeat; unlike the set variant, the list keeps every one
            // in stream order.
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

    // Read vec Long from IputStream text node
    public static List<Long> textRead(IputStream i, String multiTagName, int multiTagIndex) 
    {
        List<Long> val = new ArrayList<Long>();
        {
            String _tagN0 = multiTagName;
            int _si0 = i.textCount(_tagN0);
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                Long _v1;
                // Reads value _i0 of the tag; a value that fails to parse is skipped, so reading
                // 7, x, 9 gives [7, 9].
                _v1 = i.textReadLong(_tagN0, _i0, null);
                if (_v1 != null) {
                    val.add(_v1);
                }
            }
        }
        return val;
    }

    // Write vec Long to OputStream text node
    public static void textWrite(OputStream s, String multiTagName, List<Long> val) 
    {
        if (val != null) 
        {
            {
                String _tagN0 = multiTagName;
                s.textArray(_tagN0);
                List<Long> _v0 = val;
                for (Long _iter0 : _v0) 
                {
                    long _v1;
                    // Unboxing a null element throws NullPointerException before anything is
                    // written for it.
                    _v1 = _iter0;
                    s.textWrite(_tagN0, _v1);
                }
            }
        }
    }

    // Write vec Long to OputStream
    public static void write(OputStream s, List<Long> val) 
    {
        if (val == null) {
            s.write(0);
        } else {
            // The element count is written first, matching the readInt that read begins with.
            s.write(val.size());
            List<Long> _v0 = val;
            for (Long _iter0 : _v0) 
            {
                s.write(_iter0.longValue());
            }
        }
    }

    public static final class Holder
    {
        public Holder(List<Long> value) {
            this.value = value;
        }
        public Holder() {
            this.value = null;
        }
        public List<Long> value;
    }
}
