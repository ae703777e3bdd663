/*
 * Wraps any object in a weak reference that does not keep it reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakValueReference extends WeakReference {
    public WeakValueReference(Object referent) {
        super(referent);
    }
}
