package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** @noinspection unchecked*/
public final class LazySet implements ValueProvider3 {

    public volatile Set pending;
    public volatile Set resolved;

    public final synchronized void drainPending() {
        for (ValueProvider3 factory : (Set<ValueProvider3>) pending) {
            resolved.add(factory.get());
        }
        pending = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object get() {
        // pending is cleared only after draining, so a set still being filled takes the lock and
        // waits for it.
        if (resolved == null || pending != null) {
            synchronized (this) {
                if (resolved == null) {
                    resolved = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    drainPending();
                }
            }
        }
        return Collections.unmodifiableSet(resolved);
    }

}
