/*
 * Wraps an upstream source and, on subscription, attaches an observer chosen by mode. That
 * observer receives the extra object as its predicate, supplier or argument. The same mode also
 * decides which fused source fuseToSource returns, so the two switches must stay in step.
 */
package unnamed;

import java.util.Collection;

/**
 * Subscribes to the wrapped source; {@code mode} selects the observer and the fused source that are used.
 */
public final class SourceSwitchFactory extends AbstractFlow implements FlowSource {

    public final int mode;

    public final s48 source;

    public final Object extra;

    public SourceSwitchFactory(s48 source, Object extra, int mode) {
        this.mode = mode;
        this.source = source;
        this.extra = extra;
    }

    public SourceSwitchFactory(s48 source) {
        // The single-argument form uses mode 3, with a ConstantFactory(2) as the collection
        // supplier.
        this.mode = 3;
        this.source = source;
        this.extra = new ConstantFactory(2);
    }

    @Override // unnamed.AbstractFlow
    public final void subscribeActual(kfa observer) {
        int mode = this.mode;
        s48 source = this.source;
        Object extra = this.extra;
        switch (mode) {
            case 0:
                ((DeferredSingle) source).c(new ObserverWrapper2(observer, (io.reactivex.functions.Predicate) extra, 0));
                return;
            case 1:
                ((DeferredSingle) source).c(new ObserverWrapper2(observer, (ListSupplier) extra, 1));
                return;
            case 2:
                source.c(new ObserverAdapter(observer, extra));
                return;
            default:
                Collection collection;
                // If the supplier throws, the error is passed to e2g.b and then delivered to the
                // observer, and the upstream is never subscribed.
                try {
                    collection = (Collection) ((ConstantFactory) extra).call();
                } catch (Throwable th) {
                    e2g.b(th);
                    jz2.error(th, observer);
                    return;
                }
                // The collection is obtained anew on each subscription, before the upstream is
                // subscribed.
                source.c(new w68(5, observer, collection));
                return;
        }
    }

    @Override // unnamed.FlowSource
    public final s48 fuseToSource() {
        int mode = this.mode;
        Object extra = this.extra;
        s48 source = this.source;
        switch (mode) {
            case 0:
                return new ObservableCallable((DeferredSingle) source, extra, 0);
            case 1:
                return new ObservableCallable((DeferredSingle) source, (ListSupplier) extra, 1);
            case 2:
                return new c68(source, extra, true);
            default:
                return new ObservableCallable(source, (ConstantFactory) extra, 8);
        }
    }
}
