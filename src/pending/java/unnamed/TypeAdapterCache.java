/*
 * Keeps a map from a triple of classes to an AdapterChain, and writes to it only while holding the
 * map's monitor.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeAdapterCache {

    /**
     * Stored in place of a missing adapter.
     */
    public static final AdapterChain DEFAULT_ADAPTER =
            new AdapterChain(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(new AdapterStep(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new LogTag2(5), null)),
                    null
            );

    public final AtomicReference lastAdapter = new AtomicReference<>();

    /**
     * Maps a triple of classes to an adapter.
     */
    public final KeyValueMap entries = new KeyValueMap(0);

    /**
     * The key is built from the three classes in the order given, so the same classes in a
     * different order make a different key. A null chain is stored as DEFAULT_ADAPTER, so the map
     * never holds null.
     */
    public final void put(Class cls, Class cls2, Class cls3, AdapterChain adapterChain) {
        synchronized (entries) {
            MultiClassKey multiClassKey = new MultiClassKey(cls, cls2, cls3);
            if (adapterChain == null) {
                adapterChain = DEFAULT_ADAPTER;
            }
            this.entries.put(multiClassKey, adapterChain);
        }
    }
}
