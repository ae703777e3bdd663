/*
 * Sequence that pairs another sequence with a non-negative count; select folds offsets into that
 * count, and iteration goes through DroppingIndexedIterator.
 */
package unnamed;

import java.util.Iterator;

public final class CountedSequence implements LazySequence, IndexedSelector {
    public final int count;
    public final LazySequence sequence;

    public CountedSequence(LazySequence sequence, int i) {
        this.sequence = sequence;
        this.count = i;
        // A negative count fails at construction.
        if (i < 0) {
            Checks.fail(AppendHelper.concat("count must be non-negative, but was ", i, '.'));
            throw null;
        }
    }

    @Override
    public final LazySequence select(int i) {
        // Adds the offset to the count, for example count 3 with select(2) gives a sequence over
        // the same source with count 5. If the sum is negative, from overflow or a negative
        // offset, it wraps this sequence with the offset instead.
        int i2 = this.count + i;
        return i2 < 0 ? new CountedSequence(this, i) : new CountedSequence(this.sequence, i2);
    }

    @Override
    public final Iterator iterator() {
        return new DroppingIndexedIterator(this);
    }
}
