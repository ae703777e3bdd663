/*
 * Context element that answers each query with itself alone: anyMatch tests only this element,
 * fold applies the reducer once to it, and removeKey defers to AbstractKey.chain.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ContextElement implements SettingsProvider {
    @Override
    public final ElementKey removeKey(ElementKey key) {
        return AbstractKey.chain(this, key);
    }

    @Override
    public final boolean anyMatch(Function1 predicate) {
        return ((Boolean) predicate.invoke(this)).booleanValue();
    }

    @Override
    public final Object fold(Object initial, Combiner reducer) {
        return reducer.invoke(initial, this);
    }

    public Attachment dispatcher;
    public ContextKey contextKey;
    /**
     * Initialized during construction, so ComponentContainer receives this while dispatcher and
     * contextKey are still null.
     */
    public final ComponentContainer scopeHolder = new ComponentContainer(this);

    public boolean active;
}
