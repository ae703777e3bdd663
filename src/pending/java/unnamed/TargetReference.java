/*
 * Weakly holds a CachedResource registered with a reference queue, while keeping its key and
 * enabled flag strongly, so both stay readable after the resource is collected. The key must not
 * be null, and pendingTask starts as null.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class TargetReference extends WeakReference {
    public final ResourceKey key;
    public final boolean cleanupEnabled;
    public ColorSpec pendingTask;

    public TargetReference(ResourceKey key, CachedResource target, ReferenceQueue referenceQueue) {
        super(target, referenceQueue);
        Preconditions5.checkNotNull(key, "Argument must not be null");
        this.key = key;
        this.cleanupEnabled = target.enabled;
        this.pendingTask = null;
    }
}
