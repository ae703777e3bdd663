/*
 * Pairs a context with a throwable and delegates every context operation to the wrapped context.
 * Because plus and minusKey return the wrapped context's own results, the wrapper and its
 * exception do not survive those calls. Fold and get see only the wrapped context's elements.
 */
package unnamed;

public final class ThrowableContextWrapper implements CoroutineContext2 {

    public final CoroutineContext2 context;
    public final Throwable exception;

    public ThrowableContextWrapper(CoroutineContext2 context, Throwable exception) {
        this.context = context;
        this.exception = exception;
    }

    @Override
    public final Object fold(Object acc, Combiner fn) {
        ThrowableContextWrapper wrapper = this;
        return wrapper.context.fold(acc, fn);
    }

    @Override
    public final ContextElement get(ConfigHolder6 key) {
        ThrowableContextWrapper wrapper = this;
        return wrapper.context.get(key);
    }

    @Override
    public final CoroutineContext2 minusKey(ConfigHolder6 key) {
        ThrowableContextWrapper wrapper = this;
        return wrapper.context.minusKey(key);
    }

    @Override
    public final CoroutineContext2 plus(CoroutineContext2 context) {
        ThrowableContextWrapper wrapper = this;
        return wrapper.context.plus(context);
    }
}
