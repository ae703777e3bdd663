/*
 * Supplies a process-wide extension registry, fetched lazily by reflection, with a fallback to an
 * empty instance built when the class loads. The static block first probes for a class by name and
 * ignores its absence, then creates EMPTY.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ProtoExtensionRegistry {

    public static volatile ProtoExtensionRegistry cachedInstance;
    public static final ProtoExtensionRegistry EMPTY;

    static {
        try {
            Class.forName("androidx.datastore.preferences.protobuf.Extension");
        } catch (ClassNotFoundException ignored) {
        }
        ProtoExtensionRegistry registry = new ProtoExtensionRegistry();
        Map map = Collections.EMPTY_MAP;
        EMPTY = registry;
    }

    /**
     * Double-checked locking on the volatile cachedInstance: the first caller to find it null
     * resolves a registry under the class lock, and later calls return the cached value without
     * locking.
     */
    public static ProtoExtensionRegistry getInstance() {
        ProtoExtensionRegistry extensionRegistry = cachedInstance;
        if (extensionRegistry == null) {
            ProtoExtensionRegistry result;
            synchronized (ProtoExtensionRegistry.class) {
                result = cachedInstance;
                if (result == null) {
                    Class registryClass = ExtensionRegistryLoader2.extensionRegistryClass;
                    // 优先通过反射取得空注册表，失败时退回到 EMPTY
                    loaded: {
                        // A null class, a missing getEmptyRegistry method, an exception thrown by
                        // it, or a return value that fails the cast all fall back to EMPTY. A
                        // non-null outcome is cached, so later calls skip the reflection.
                        if (registryClass != null) {
                            try {
                                result = (ProtoExtensionRegistry) registryClass.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke(null, new Object[0]);
                                break loaded;
                            } catch (Exception ignored) {
                            }
                        }
                        result = EMPTY;
                    }
                    cachedInstance = result;
                }
            }
            return result;
        }
        return extensionRegistry;
    }
}
