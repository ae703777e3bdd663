/*
 * Holds a byte total and a window's start and end as state that can be copied from one instance to
 * another.
 */
package unnamed;

public final class CounterState extends StateBase {
    public long totalBytes;
    public long windowEnd;
    public long windowStart;

    public CounterState(int i, boolean z) {
        super(i, z);
    }

    @Override // unnamed.StateBase
    public final void copyState(StateBase stateBase, StateBase stateBase2) {
        // Copies all three fields from the first argument into the second; both must be
        // CounterState or the casts throw ClassCastException.
        CounterState counterState = (CounterState) stateBase;
        CounterState counterState2 = (CounterState) stateBase2;
        counterState2.totalBytes = counterState.totalBytes;
        counterState2.windowStart = counterState.windowStart;
        counterState2.windowEnd = counterState.windowEnd;
    }
}
