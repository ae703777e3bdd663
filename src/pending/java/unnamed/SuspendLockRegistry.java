/*
 * Process-wide registry that hands out one RegistryEntry per int key.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class SuspendLockRegistry {
    public static final LinkedHashMap registry = new LinkedHashMap();

    /**
     * Synchronizing on the shared map makes concurrent callers with the same key get the same
     * entry; the key is boxed to an Integer, and entries are never removed here.
     */
    public static final RegistryEntry getOrCreate(int i) {
        RegistryEntry registryEntry;
        LinkedHashMap linkedHashMap = registry;
        synchronized (linkedHashMap) {
            Object obj = linkedHashMap.get(i);
            if (obj == null) {
                obj = new RegistryEntry();
                linkedHashMap.put(i, obj);
            }
            registryEntry = (RegistryEntry) obj;
        }
        return registryEntry;
    }
}
