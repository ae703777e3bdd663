/*
 * Fixed key and EntryValue pair exposed as a map entry; both fields are final and setValue always
 * throws UnsupportedOperationException, so neither can be replaced through the entry.
 */
package unnamed;

import java.io.Serializable;

public final class ImmutableMapEntry extends AbstractMapEntry2 implements Serializable {
    public final Object key;
    public final EntryValue value;

    public ImmutableMapEntry(Object key, EntryValue value) {
        super(2, false);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException();
    }
}
