/*
 * State holding byte counts in and out plus start and end times; copyState copies all four fields
 * from one instance to another, and both arguments must be ProgressState or the casts throw
 * ClassCastException.
 */
package unnamed;

public final class ProgressState extends StateBase {
    public long bytesIn;
    public long bytesOut;
    public long endMillis;
    public long startMillis;
    @Override
    public final void copyState(StateBase from, StateBase to) {
        ProgressState fromState = (ProgressState) from;
        ProgressState toState = (ProgressState) to;
        toState.startMillis = fromState.startMillis;
        toState.endMillis   = fromState.endMillis;
        toState.bytesIn     = fromState.bytesIn;
        toState.bytesOut    = fromState.bytesOut;
    }

    public ProgressState(int capacity, boolean enabled) {
        super(capacity, enabled);
    }
}
