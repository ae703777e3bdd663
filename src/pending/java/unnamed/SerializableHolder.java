/*
 * Serializable keyed container whose transient cache is left out of the serialized form.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableHolder extends BaseContainer implements Serializable, KeyedContainer {

    public transient EntryTable cache;

    public SerializableHolder() {
        super(0);
    }
}
