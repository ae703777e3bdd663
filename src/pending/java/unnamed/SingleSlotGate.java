/*
 * Lets one claimant hold the slot at a time. tryClaim fills an empty slot with a marker and
 * reports success. release empties the slot for any channel and returns an empty continuation
 * array.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.Continuation;

/**
 * Single-slot holder: claiming succeeds only while the slot is empty.
 */
public final class SingleSlotGate extends AbstractSlot {
    public final AtomicReference<Object> slot = new AtomicReference<>(null);

    @Override
    public final boolean tryClaim(SlotOwner channel) {
        if (slot.get() != null) return false;
        slot.set(BackgroundDrawables.MARKER);
        return true;
    }

    @Override
    public final Continuation[] release(SlotOwner channel) {
        slot.set(null);
        return TitleResolver.EMPTY_ARRAY;
    }
}
