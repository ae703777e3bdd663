/*
 * Computes a value from the supplied function on the first getValue call and caches it. The
 * function is then dropped, and isInitialized reports whether that has happened.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class LazyValue implements Lazy {
    public static final Object UNSET = new Object();
    public volatile Function0 initializer;
    public volatile Object value = UNSET;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
    }

    @Override
    public final Object getValue() {
        // UNSET marks "not computed yet", so a computed null is still cached and returned.
        Object value = this.value;
        if (value != UNSET) {
            return value;
        }
        Function0 init = this.initializer;
        // A null initializer means an earlier call already stored the value.
        if (init == null) {
            return this.value;
        }
        value = init.invoke();
        this.value = value;
        // Cleared only after the value is stored, so the function and anything it captures can be
        // collected.
        this.initializer = null;
        return value;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != UNSET;
    }
}
