/*
 * Immutable pairing of a message filter with the observer of its results.
 */
package unnamed;

public final class ResultPair2 {
    public final AbstractMessageFilter filter;
    public final ResultObserver observer;

    public ResultPair2(AbstractMessageFilter filter, ResultObserver observer) {
        this.filter = filter;
        this.observer = observer;
    }
}
