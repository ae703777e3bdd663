/*
 * Acts as a single modifier element holding an IntPair delegate. then chains it ahead of another
 * modifier, while all and fold treat this wrapper as one element and apply the predicate or
 * combiner to it exactly once.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ComposedModifierWrapper implements SettingsProvider {
    public final IntPair delegate;

    public ComposedModifierWrapper(IntPair intPair) {
        this.delegate = intPair;
    }

    @Override
    public final UiModifier then(UiModifier modifier) {
        return AbstractKey.chain(this, modifier);
    }

    @Override
    public final boolean all(Function1 function1) {
        return ((Boolean) function1.invoke(this)).booleanValue();
    }

    @Override
    public final Object fold(Object initial, Combiner combiner) {
        return combiner.invoke(initial, this);
    }
}
