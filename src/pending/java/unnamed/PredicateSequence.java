/*
 * Lazy sequence that holds a source, a predicate and a negate flag for FilteringIterator; each
 * iterator call starts a fresh pass over the source.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class PredicateSequence implements ItemSequence {
    public final boolean negate;
    public final Function1 predicate;
    public final ItemSequence source;

    public PredicateSequence(final ItemSequence sequence, final boolean negate, final Function1 predicate) {
        super();
        // Only the predicate is null-checked; the source is stored as given.
        predicate.getClass();
        this.source = sequence;
        this.negate = negate;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}
