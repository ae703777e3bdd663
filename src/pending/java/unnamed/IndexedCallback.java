/*
 * Stores a start and end index and, when invoked, casts the target to Dispatcher and calls
 * notifyRange with them.
 */
package unnamed;

public final class IndexedCallback implements Applier {
    public final int end;
    public final int start;

    public IndexedCallback(int start, int end) {
        super();
        this.start = start;
        this.end = end;
    }

    @Override
    public final void invoke(Object target) {
        ((Dispatcher)target).notifyRange(this.start, this.end);
    }
}
