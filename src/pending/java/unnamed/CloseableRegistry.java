/*
 * Holds a closed flag, a lock object, and keyed and unkeyed closeable collections that keep
 * insertion order. closeQuietly closes a non-null closeable and hands any Exception to a handler
 * instead of throwing it.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {
    public volatile boolean closed;
    public final AppHelpers lock = new AppHelpers();
    public final LinkedHashMap keyedCloseables = new LinkedHashMap();
    public final LinkedHashSet closeableSet = new LinkedHashSet();

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                AppendHelper.close(closeable);
            } catch (Exception e) {
                DispatchAdapter2.handleException(e);
            }
        }
    }
}
