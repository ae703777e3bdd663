/*
 * Map entry whose setValue writes the new value back into the builder map reached through its
 * owner's iterator, and then adjusts that iterator so iteration can go on after the write.
 */
package unnamed;

public final class ObservableMapEntry extends MapEntryBase {
    public final EntryOwner owner;
    public Object value;

    /**
     * Creates new instance of {@code ObservableMapEntry}.
     *
     * @param key   entry key
     * @param value entry value
     * @param owner owner of the entry
     */
    public ObservableMapEntry(EntryOwner owner, Object key, Object value) {
        super(0, key, value);
        this.owner = owner;
        // getValue and setValue work only on this field, not on the value handed to the
        // superclass.
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(final Object value) {
        Object old = this.value;
        this.value = value;

        // The owner's iterator must be a MapBuilderIterator; any other type fails here with
        // ClassCastException.
        MapBuilderIterator map = (MapBuilderIterator) owner.iterator;
        MapBuilder internalMap = map.builder;
        Object key = this.key;
        // If the key has since been removed from the builder, only this entry's field changes and
        // the old value is still returned.
        if (!internalMap.containsKey(key)) {
            return old;
        }

        boolean mutable = map.mutable;

        if (mutable) {
            if (mutable) {
                // The key under the iterator's current cursor is read before the put. The path is
                // then rebuilt from the new root to that key, with hash 0 for a null key.
                NodeCursor modification = map.path[map.pathIndex];

                Object modifySeed = modification.buffer[modification.index];
                internalMap.put(key, value);
                map.resetPath(modifySeed == null ? 0 : modifySeed.hashCode(), internalMap.root, modifySeed, 0);
            } else {
                Failures.illegalState();
                return null;
            }
        } else {
            internalMap.put(key, value);
        }

        // Syncing expectedModCount with the builder's count makes the iterator treat this write as
        // its own change.
        map.expectedModCount = internalMap.modCount;
        return old;

    }
}
