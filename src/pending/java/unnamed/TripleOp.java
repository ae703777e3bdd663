/*
 * Operation with slot layout 3, 0, 2 by default; its apply reports a range change to the sink
 * using the first three integers of the input.
 */
package unnamed;

public final class TripleOp extends Operation {
    public static final TripleOp DEFAULT = new TripleOp(3, 0, 2);

    public TripleOp(int keySlot, int valueSlot, int bucketSlot) {
        super(keySlot, valueSlot, bucketSlot);
    }

    @Override
    public final void apply(CursorState2 input, EventSink accumulator, HashState node, ResultHolder recordHolder, IoContext engine) {
        accumulator.onRangeChanged(input.intAt(0), input.intAt(1), input.intAt(2));
    }
}
