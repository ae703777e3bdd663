package unnamed;

import java.util.List;

public final class LazyItems {

    /**
     * Items are built once on first access; the synchronized lazy keeps concurrent callers from
     * building them twice.
     */
    public final SynchronizedLazy2 lazyValue;

    public LazyItems() {
        LazyInitializer2 initializer = new LazyInitializer2(this);
        lazyValue = new SynchronizedLazy2(initializer);
    }

    public final List getItems() {
        return (List) lazyValue.getValue();
    }
}
