/*
 * Singleton operation built with counts 2, 0 and 2. Its apply reads the values at positions 0 and
 * 1 of the cursor state and reports them to the applier as a removed range.
 */
package unnamed;

public final class PairOperation extends BaseOperation
{
    public static final PairOperation INSTANCE;
    
    static {
        INSTANCE = new PairOperation(2, 0, 2);
    }

    @Override
    public final void apply(final CursorState2 cursorState, final NodeApplier applier, final SlotEditor slots, final RememberTracker tracker, final ErrorContext context) {
        // Positions 0 and 1 must be filled before apply runs; slots, tracker and context are not
        // used.
        applier.onRangeRemoved(cursorState.get(0), cursorState.get(1));
    }

    public PairOperation(int intCount, int objectCount, int slotCount) {
        super(intCount, objectCount, slotCount);
    }
}
