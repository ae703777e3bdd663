/*
 * The kind value picks what happens on subscribe. Kinds 0 and 1 subscribe to the source as an
 * RxStream, through an ElementObserver and a CompletionObserver respectively. Any other kind
 * treats the source as a StreamError and fails at once.
 */
package unnamed;

public final class SwitchingObserver extends DispatchRunnable3 {
    public final int kind;
    public final Object source;

    public SwitchingObserver(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void subscribeActual(ResultObserver3 resultObserver) {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                ((RxStream) source).subscribeObserver(new ElementObserver(resultObserver, 0));
                return;
            case 1:
                ((RxStream) source).subscribeObserver(new CompletionObserver(resultObserver, 0));
                return;
            default:
                // onSubscribe is sent before onError, as the observer protocol requires. The
                // source must be a StreamError here, or the cast throws ClassCastException.
                resultObserver.onSubscribe(NoOpDisposable.INSTANCE);
                resultObserver.onError((StreamError) source);
                return;
        }
    }
}
