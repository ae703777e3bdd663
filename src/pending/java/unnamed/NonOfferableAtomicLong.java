/*
 * AtomicLong base that implements Offerable but throws an UnsupportedOperationException on every
 * call to offer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class NonOfferableAtomicLong extends AtomicLong implements Offerable {
    @Override
    public final boolean offer(Object e) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
