/*
 * Wraps an object in a weak reference, so holding this wrapper does not keep the object alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakHolder extends WeakReference {
    public WeakHolder(Object obj) {
        super(obj);
    }
}
