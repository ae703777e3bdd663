/*
 * Keeps only a lock object; the three constructor arguments are null-checked through getClass()
 * and then dropped.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;

public final class ListHolder2 {
    public final Object lock;

    public ListHolder2(StateHolder3 listener, ListenerConfig config, ScopeHandle scope) {
        listener.getClass();
        config.getClass();
        scope.getClass();
        this.lock = new Object();
        new LinkedHashSet<>();
    }

    public final List snapshotListeners() {
        synchronized (this.lock) {
        }
        return null;
    }
}
