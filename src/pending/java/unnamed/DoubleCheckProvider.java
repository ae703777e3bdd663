/*
 * Wraps a provider so its value is made once, lazily, and then shared, using double-checked
 * locking on volatile fields. of() returns an existing wrapper unchanged, so the same value is
 * never wrapped twice.
 */
package unnamed;

public final class DoubleCheckProvider implements ValueProvider2 {
    /**
     * Sentinel that means no value yet. It is compared by identity, so a real null result counts
     * as a computed value.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile ValueProvider2 provider;
    public volatile Object instance;

    public static DoubleCheckProvider of(InternalValueProvider delegate) {
        // An object that is already a DoubleCheckProvider is returned as is, which avoids a second
        // layer of locking.
        if ((Object) delegate instanceof DoubleCheckProvider) {
            return (DoubleCheckProvider) (Object) delegate;
        }
        DoubleCheckProvider wrapper = new DoubleCheckProvider();
        wrapper.instance = UNINITIALIZED;
        wrapper.provider = delegate;
        return wrapper;
    }

    @Override
    public final Object get() {
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        // Fast path without a lock. Once instance holds a real value, get never synchronizes
        // again.
        if (obj == obj2) {
            synchronized (this) {
                obj = this.instance;
                if (obj == obj2) {
                    obj = this.provider.get();
                    // instance is read again after the delegate runs, because the delegate may
                    // call get recursively and store its own result. The same object, or no stored
                    // value, is accepted. A different object means two instances would exist, so
                    // the code throws.
                    Object obj3 = this.instance;
                    if (obj3 == obj2 || obj3 == obj) {
                        this.instance = obj;
                        // The delegate is released once the value is cached, because it is never
                        // read again.
                        this.provider = null;
                    } else {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                }
            }
        }
        return obj;
    }
}
