/*
 * Lazy value that runs initializer on the first getValue while value still holds
 * ForwardingHelper.UNINITIALIZED, stores the result, then drops the initializer so its captures
 * can be collected. getValue takes no lock. toString reports the uninitialized state without
 * forcing the computation.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.functions.Function0;

public final class UnsafeLazy implements Lazy, Serializable {
    public Function0 initializer;
    public Object value;

    @Override // unnamed.Lazy
    public final Object getValue() {
        if (this.value == ForwardingHelper.UNINITIALIZED) {
            Function0 function0 = this.initializer;
            this.value = function0.invoke();
            this.initializer = null;
        }
        return this.value;
    }

    @Override // unnamed.Lazy
    public final boolean isInitialized() {
        return this.value != ForwardingHelper.UNINITIALIZED;
    }

    @Override
    public final String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
