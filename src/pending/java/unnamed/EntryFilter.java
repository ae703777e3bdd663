/*
 * Tests an object by kind: kind 0 keeps map entries with a non-null key, kind 1 keeps non-null
 * strings, and any other kind keeps metadata frames whose domain and description equal two fixed
 * strings.
 */
package unnamed;

import java.util.Map;

public final class EntryFilter
        implements ObjectPredicate {
    public final int kind;

    public EntryFilter(int n) {
        this.kind = n;
    }

    @Override
    public final boolean apply(Object object) {
        int n = this.kind;
        switch (n) {
            case 0:
                return ((Map.Entry) object).getKey() != null;
            case 1:
                return (String) object != null;
            default: {
                // A null domain throws NullPointerException here.
                MetadataFrame frame = (MetadataFrame) object;
                return frame.domain.equals("com.apple.iTunes") && frame.description.equals("iTunSMPB");
            }
        }
    }
}
