/*
 * Runnable that hands a Pair's Integer and Payload, together with a Callback, to the Dispatcher
 * held by its owner's target. Variant 0 calls dispatchIndexed, and every other variant calls
 * dispatchAll. Unboxing pair.first fails with NullPointerException when it is null.
 */
package unnamed;

import android.util.Pair;

public final class DispatchRunnable7 implements Runnable {
    public final int variant;
    public final Callback callback;
    public final Pair pair;
    public final DispatchOwner owner;

    public DispatchRunnable7(DispatchOwner dispatchOwner, Pair pair, Callback callback, int i) {
        this.variant = i;
        this.owner = dispatchOwner;
        this.pair = pair;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int i = this.variant;
        Callback callback = this.callback;
        Pair pair = this.pair;
        DispatchOwner dispatchOwner = this.owner;
        switch (i) {
            case 0:
                Dispatcher dispatcher = (Dispatcher) dispatchOwner.target.dispatcher;
                int intValue = (Integer) pair.first;
                Payload payload = (Payload) pair.second;
                // Only the indexed path checks the payload for null before dispatching.
                payload.getClass();
                dispatcher.dispatchIndexed(intValue, payload, callback);
                return;
            default:
                ((Dispatcher) dispatchOwner.target.dispatcher).dispatchAll((Integer) pair.first, (Payload) pair.second, callback);
                return;
        }
    }
}
