/*
 * Coroutine dispatcher base that registers itself in a coroutine context under the
 * ContinuationInterceptor key and answers lookups and removals for that key. It also answers a
 * polymorphic key whose base key matches. Subclasses supply dispatchRunnable. The public dispatch
 * method goes through DispatchSupport, and limitedParallelism2 wraps this dispatcher in a
 * LimitedDispatcher.
 */
package unnamed;

/**
 * Dispatcher is a context element keyed by ContinuationInterceptor.Key; DEFAULT_KEY lets subclass keys resolve
 * to it polymorphically.
 */
public abstract class CoroutineDispatcher2 extends ListenerBase implements ContextElement {
    /**
     * The cast function returns the element only when it is a CoroutineDispatcher2, and null
     * otherwise, so get and minusKey can test membership through it.
     */
    public static final PolymorphicKey DEFAULT_KEY = new PolymorphicKey(kotlin.coroutines.ContinuationInterceptor.Key,
            (kotlin.jvm.functions.Function1) element -> element instanceof CoroutineDispatcher2 ? (CoroutineDispatcher2) element : null);

    public CoroutineDispatcher2() {
        super(kotlin.coroutines.ContinuationInterceptor.Key);
    }

    public void dispatch(CoroutineContext2 context, Runnable runnable) {
        DispatchSupport.dispatch(this, context, runnable);
    }

    public abstract void dispatchRunnable(CoroutineContext2 context, Runnable runnable);

    @Override
    public final ContextElement get(ConfigHolder6 contextKey) {
        if (contextKey instanceof PolymorphicKey) {
            PolymorphicKey polymorphicKey = (PolymorphicKey) contextKey;
            ConfigHolder6 key = getKey();
            // A polymorphic key matches when it is this element's own key or has it as its base
            // key; the cast then decides whether this instance qualifies.
            if (key == polymorphicKey || polymorphicKey.baseKey == key) {
                ContextElement element = (ContextElement) polymorphicKey.safeCast.invoke(this);
                if (element instanceof ContextElement) {
                    return element;
                }
                return null;
            }
        } else if (kotlin.coroutines.ContinuationInterceptor.Key == contextKey) {
            return this;
        }
        return null;
    }

    /**
     * Every dispatcher except an UnconfinedDispatcher reports that it needs a dispatch.
     */
    public boolean isDispatchNeeded(CoroutineContext2 context) {
        return !(this instanceof UnconfinedDispatcher);
    }

    public CoroutineDispatcher2 limitedParallelism2(int parallelism, String name) {
        // The parallelism value is checked before the wrapper is built.
        Checks.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism, name);
    }

    @Override
    public final CoroutineContext2 minusKey(ConfigHolder6 contextKey) {
        // Mirrors get: removing a matching key whose cast succeeds leaves EmptyContext. A failed
        // cast or an unrelated key leaves this dispatcher in place.
        if (contextKey instanceof PolymorphicKey) {
            PolymorphicKey polymorphicKey = (PolymorphicKey) contextKey;
            ConfigHolder6 key = getKey();
            if (key == polymorphicKey || polymorphicKey.baseKey == key) {
                if (((ContextElement) polymorphicKey.safeCast.invoke(this)) == null) {
                    return this;
                }
                return EmptyContext.INSTANCE;
            }
        } else if (kotlin.coroutines.ContinuationInterceptor.Key == contextKey) {
            return EmptyContext.INSTANCE;
        }
        return this;
    }

    public String toString() {
        return getClass().getSimpleName() + '@' + ActiveCheck.hexAddress(this);
    }
}
