/*
 * Immutable hash-trie map from composition-local keys to value holders. Put returns a new map with
 * the updated root and size, or this same map when the trie reports no change. Lookups answer not
 * found for keys or values of the wrong type instead of casting them.
 */
package unnamed;

import java.util.Map;

public final class PersistentLocalHashMap extends TrieHashMap implements LocalValueMap, LocalValueSource {
    /**
     * Shared empty map: the empty trie node with size 0.
     */
    public static final PersistentLocalHashMap EMPTY = new PersistentLocalHashMap(HashTrieNode.EMPTY, 0);

    public final PersistentLocalHashMap put(androidx.compose.runtime.e key, LocalValueHolder value) {
        int hash = key.hashCode();
        NodeModification modification = root.put(hash, key, value, 0);
        // A null modification means no change, so callers get the same instance back and can
        // compare maps by identity.
        if (modification == null) {
            return this;
        }
        // The new size is the old size plus the delta the trie node reports for this insertion.
        return new PersistentLocalHashMap((HashTrieNode) modification.node, this.size + modification.sizeDelta);
    }

    @Override
    public final boolean containsKey(Object key) {
        return key instanceof androidx.compose.runtime.e ? super.containsKey((androidx.compose.runtime.e) key) : false;
    }

    @Override
    public final boolean containsValue(Object value) {
        return value instanceof LocalValueHolder ? super.containsValue((LocalValueHolder) value) : false;
    }

    @Override
    public final Object get(Object key) {
        return key instanceof androidx.compose.runtime.e ? (LocalValueHolder) super.get((androidx.compose.runtime.e) key) : null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // A key of the wrong type returns the caller's default without searching the trie.
        return key instanceof androidx.compose.runtime.e ? (LocalValueHolder) super.getOrDefault((androidx.compose.runtime.e) key, (LocalValueHolder) defaultValue) : defaultValue;
    }

    public PersistentLocalHashMap(HashTrieNode root, int size) {
        super(root, size);
    }
}
