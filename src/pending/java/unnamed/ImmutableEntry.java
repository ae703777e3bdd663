/*
 * Map entry whose key and value are fixed at construction; setValue always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;

public final class ImmutableEntry extends AbstractMapEntry2 implements Serializable {

    public final Object key;
    public final Object value;

    /**
     * Key and value are stored as given; null is not rejected.
     */
    public ImmutableEntry(Object key, Object value) {
        super(1, false);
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
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
