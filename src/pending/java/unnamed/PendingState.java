/*
 * Mutable holder for a dirty flag, a GrowableBuffer created with 0, and an untyped HashMap of
 * entries.
 */
package unnamed;

import java.util.HashMap;

public final class PendingState {

    public boolean mDirty = false;
    public final GrowableBuffer buffer = new GrowableBuffer(0);
    public final HashMap entries = new HashMap<>();
}
