/*
 * Per-invocation state bound to owner: arguments and slots are parallel arrays whose length comes
 * from the constructor's count, and pendingCount starts at zero.
 */
package unnamed;

public final class InvocationState {
    public final Object[] arguments;
    public final StateSlot[] slots;
    public int pendingCount;
    public final CoroutineContext2 owner;

    public InvocationState(int i, CoroutineContext2 coroutineContext2) {
        this.owner = coroutineContext2;
        this.arguments = new Object[i];
        this.slots = new StateSlot[i];
    }
}
