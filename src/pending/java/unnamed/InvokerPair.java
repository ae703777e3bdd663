/*
 * Adapts a Combiner and a Function1 to ValueInvoker: the context call goes to transform and the
 * single-value call to mapper, each result returned as is.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class InvokerPair implements ValueInvoker {
    public final Combiner transform;
    public final Function1 mapper;

    public InvokerPair(Combiner transform, Function1 mapper) {
        this.transform = transform;
        this.mapper = mapper;
    }

    @Override
    public final Object invokeWithContext(InvocationContext ctx, Object type) {
        return this.transform.invoke(ctx, type);
    }

    @Override
    public final Object invokeSingle(Object value) {
        return this.mapper.invoke(value);
    }
}
