/*
 * Converts a List<Integer> to and from IputStream and OputStream. The binary form is an int count
 * followed by that many ints. The text form is repeated values under one tag name. Binary read
 * consumes exactly what write emits, in list order, and a null list writes count 0 and reads back
 * empty.
 */
package Common;

import java.util.ArrayList;
import java.util.List;

public final class IntVec 
{
    // Read vec Int from IputStream
    public static List<Integer> read(IputStream i) throws Exception 
    {
        List<Integer> val = new ArrayList<Integer>();
        {
            int _si0 = i.readInt();
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                int _v1;
                _v1 = i.readInt();
                val.add(_v1);
            }
        }
        return val;
    }

    // Read vec Int from IputStream text node
    public static List<Integer> textRead(IputStream i, String multiTagName, int multiTagIndex) 
    {
        List<Integer> val = new ArrayList<Integer>();
        {
            String _tagN0 = multiTagName;
            int _si0 = i.textCount(_tagN0);
            for (int _i0 = 0; _i0 < _si0; _i0++) 
            {
                Integer _v1;
                // Each element is read directly by tag and index; an unreadable one comes back as
                // null and is skipped, so reading 1, x, 3 gives [1, 3].
                _v1 = i.textReadInt(_tagN0, _i0, null);
                if (_v1 != null) {
                    val.add(_v1);
                }
            }
        }
        return val;
    }

    // Write vec Int to OputStream text node
    public static void textWrite(OputStream s, String multiTagName, List<Integer> val) 
    {
        if (val != null) 
        {
            {
                String _tagN0 = multiTagName;
                s.textArray(_tagN0);
                List<Integer> _v0 = val;
                for (Integer _iter0 : _v0) 
                {
                    int _v1;
                    // Unboxing a null element throws NullPointerException before anything is
                    // written for it.
                    _v1 = _iter0;
                    s.textWrite(_tagN0, _v1);
                }
            }
        }
    }

    // Write vec Int to OputStream
    public static void write(OputStream s, List<Integer> val) 
    {
        if (val == null) {
            s.write(0);
        } else {
            // The count goes first so read knows how many ints follow.
            s.write(val.size());
            List<Integer> _v0 = val;
            for (Integer _iter0 : _v0) 
            {
                s.write(_iter0.intValue());
            }
        }
    }

    public static final class Holder
    {
        public Holder(List<Integer> value) {
            this.value = value;
        }
        public Holder() {
            this.value = null;
        }
        public List<Integer> value;
    }
}
