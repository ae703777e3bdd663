/*
 * Each of the four methods forwards unchanged to the wrapped delegate; isReady and isEmpty are
 * final, while subclasses may override seekEntry and getPosition to change lookup or position
 * reporting.
 */
package unnamed;

public abstract class DelegatingSource implements EntryCursor {
    public final EntryCursor delegate;

    public DelegatingSource(final EntryCursor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean isReady() {
        return this.delegate.isReady();
    }

    @Override
    public Entry seekEntry(final long n) {
        return this.delegate.seekEntry(n);
    }
    
    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }
    
    @Override
    public long getPosition() {
        return this.delegate.getPosition();
    }
}
