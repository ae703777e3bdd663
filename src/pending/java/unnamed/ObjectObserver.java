/*
 * An RxStream that hands each subscriber to source.addObserver; the stored value takes no part in
 * subscribing.
 */
package unnamed;

public final class ObjectObserver extends RxStream {
    public final Object value;
    public final ObserverSink source;

    public ObjectObserver(Object value, ObserverSink source) {
        this.value = value;
        this.source = source;
    }

    @Override
    public final void subscribeActual(StreamObserver observer) {
        source.addObserver(observer);
    }
}
