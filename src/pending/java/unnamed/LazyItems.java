/*
 * Holds a list that is built on first request by an initializer given this instance, then reused
 * afterwards.
 */
package unnamed;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyItems {

    public final Lazy lazyValue;

    public LazyItems() {
        LazyInitializer2 initializer = new LazyInitializer2(this);
        lazyValue = LazyKt.lazy(initializer);
    }

    public final List getItems() {
        return (List) lazyValue.getValue();
    }
}
