/*
 * Wraps a failure in one numbered op, keeping the source op, target op and operation. getMessage
 * builds its text from a lazily generated op sequence: it turns the sequence into a list, keeps at
 * most the last 50 entries, joins them one per line under a header with the op number, and trims
 * the "|" margin markers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class OpExecutionException extends RuntimeException {
    public final Operation operation;
    public final int opNumber;
    public final Op sourceOp;
    public final Op targetOp;

    public OpExecutionException(Op opIn, Op opOut, Operation operation, int opNumber, Exception exception) {
        super(exception);
        this.sourceOp = opIn;
        this.targetOp = opOut;
        this.operation = operation;
        this.opNumber = opNumber;
    }

    @Override
    public final String getMessage() {
        // The "|" markers set the margin that trimMargin strips, so the newlines and indentation
        // inside the literal do not reach the final message.
        StringBuilder builder = new StringBuilder("\n            |Failed to execute op number ").append(opNumber)
                .append(":\n            |");
        SequenceIterator sequence = BitmapDecoder.sequence(new OpSequenceBuilder(this, null));
        List ops;
        // Empty and single-element sequences get dedicated lists; an ArrayList is built only for
        // two or more.
        if (!sequence.hasNext()) {
            ops = EmptyListHolder.INSTANCE;
        } else {
            Object first = sequence.next();
            if (!sequence.hasNext()) {
                ops = ListFactory.listOf(first);
            } else {
                ArrayList all = new ArrayList<>();
                all.add(first);
                while (sequence.hasNext()) {
                    all.add(sequence.next());
                }
                ops = all;
            }
        }
        // keep at most the last 50 entries
        int size = ops.size();
        List tail;
        // With 120 ops, only indices 70 to 119 are kept; with 50 or fewer, the whole list is
        // copied.
        if (50 >= size) {
            tail = CollectionUtils.toList((Iterable) ops);
        } else {
            ArrayList lastOps = new ArrayList<>(50);
            // Random-access lists are read by index; others use a list iterator starting at size
            // minus 50.
            if (ops instanceof RandomAccess) {
                for (int i = size - 50; i < size; i++) {
                    lastOps.add(ops.get(i));
                }
            } else {
                Iterator iterator = ops.listIterator(size - 50);
                while (iterator.hasNext()) {
                    lastOps.add(iterator.next());
                }
            }
            tail = lastOps;
        }
        return BuildFlags.trimMargin(builder.append(CollectionUtils.joinToString((Iterable) tail, "\n", null, null, 0, null, 62))
                .append("\n            ").toString());
    }
}
