/*
 * A LinkedHashMap that can be locked: while isMutable is false, clear, put, putAll and remove call
 * ExceptionHelper.throwUnsupported before the map is touched. equals compares byte-array values by
 * content, and hashCode hashes byte-array keys and values by content, so maps holding equal arrays
 * in separate instances compare and hash alike. put and putAll reject null keys and values.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FrozenLinkedHashMap extends LinkedHashMap {
    /**
     * Shared empty instance, locked by the static block right after it is built.
     */
    public static final FrozenLinkedHashMap EMPTY = new FrozenLinkedHashMap();
    /**
     * The no-argument constructor sets this to true. The copy constructor leaves it at false.
     */
    public boolean isMutable;

    static {
        EMPTY.isMutable = false;
    }

    public FrozenLinkedHashMap() {
        this.isMutable = true;
    }

    public final void checkMutable() {
        if (this.isMutable) {
            return;
        }
        ExceptionHelper.throwUnsupported();
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map returns the shared empty set instead of the live entry view.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean zEquals;
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        Iterator it = entrySet().iterator();
        do {
            if (!it.hasNext()) {
                return true;
            }
            Map.Entry entry = (Map.Entry) it.next();
            // Keys are matched by the other map's own containsKey, so only values get the
            // byte-array content comparison here.
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object obj2 = map.get(entry.getKey());
            // Byte arrays are compared by content
            if (value instanceof byte[] && obj2 instanceof byte[]) {
                zEquals = Arrays.equals((byte[]) value, (byte[]) obj2);
            } else {
                // The loop continues while entries match and returns true once every entry has
                // matched; the first mismatch ends it with false.
                zEquals = value.equals(obj2);
            }
        } while (zEquals);
        return false;
    }

    @Override
    public final int hashCode() {
        Iterator it = entrySet().iterator();
        int iHashBytes = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            int valueHash = 1;
            int keyHash;
            // Byte arrays are hashed by content
            if (key instanceof byte[]) {
                byte[] bytes = (byte[]) key;
                int length = bytes.length;
                Charset charset = ByteCharset.CHARSET;
                keyHash = length;
                for (int j = 0; j < length; j++) {
                    // Content hash seeded with the length, with each byte folded in as hash*31+b:
                    // {1,2} gives (2*31+1)*31+2 = 1955. A result of 0 becomes 1 for keys, and
                    // likewise for values at the next block.
                    keyHash = keyHash * 31 + bytes[j];
                }
                if (keyHash == 0) {
                    keyHash = 1;
                }
            } else {
                keyHash = key.hashCode();
            }
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                int length = bytes.length;
                Charset charset = ByteCharset.CHARSET;
                int hash = length;
                for (int j = 0; j < length; j++) {
                    hash = hash * 31 + bytes[j];
                }
                if (hash != 0) {
                    valueHash = hash;
                }
            } else {
                valueHash = value.hashCode();
            }
            // Each entry adds key hash XOR value hash, so the sum does not depend on iteration
            // order.
            iHashBytes += keyHash ^ valueHash;
        }
        return iHashBytes;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        Charset charset = ByteCharset.CHARSET;
        // getClass on a null key or value throws NullPointerException, so neither can be stored.
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        for (Object obj : map.keySet()) {
            Charset charset = ByteCharset.CHARSET;
            obj.getClass();
            // Every key and value is checked before super.putAll runs, so a null anywhere leaves
            // the map unchanged.
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }

    /**
     * Copies the given map and leaves isMutable at its default of false, so the copy is read-only
     * from the start.
     */
    public FrozenLinkedHashMap(Map map) {
        super(map);
    }
}
