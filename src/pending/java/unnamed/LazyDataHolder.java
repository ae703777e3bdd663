/*
 * Keeps a result source and dispatcher and computes a ComponentList once, on the first getResult
 * call, through a HolderInitializer bound to this holder.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyDataHolder {
    public final ResultSource source;
    public final DispatcherContext dispatcher;
    public final Lazy lazyResult;

    public LazyDataHolder(ResultSource source, DispatcherContext dispatcher) {
        this.source = source;
        this.dispatcher = dispatcher;
        HolderInitializer initializer = new HolderInitializer(this, 10);
        // LazyKt.lazy with no mode is synchronized, so concurrent first calls compute the result
        // once.
        this.lazyResult = LazyKt.lazy(initializer);
    }

    public final ComponentList getResult() {
        return (ComponentList) lazyResult.getValue();
    }
}
