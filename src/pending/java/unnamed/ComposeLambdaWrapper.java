/*
 * Captures every argument of one composeLayoutContent call so the layout can be composed again
 * through the two-argument invoke. Each call rebuilds the two flag words from the stored values
 * and passes the other captured fields through unchanged, together with the composer it receives.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ComposeLambdaWrapper implements Combiner {

    public final ComposeRequest request;
    public final IntPair settings;
    public final ComposeProvider provider;
    public final ConfigHolder5 scope;
    public final boolean enabled;
    public final ElementParent extras;
    public final AlignmentKey store;
    public final SpacingArrangement executor;
    public final Function1 callback;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposeLambdaWrapper(ComposeRequest request, IntPair settings, ComposeProvider provider, ConfigHolder5 scope, boolean enabled, ElementParent extras, AlignmentKey store, SpacingArrangement executor, Function1 callback, int changedFlags, int defaultFlags) {
        this.request = request;
        this.settings = settings;
        this.provider = provider;
        this.scope = scope;
        this.enabled = enabled;
        this.extras = extras;
        this.store = store;
        this.executor = executor;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object intFlags) {
        UiComposer comp = (UiComposer) composer;
        ((Integer) intFlags).getClass();
        // Bit 0 is forced on before the update, so stored flags of 6 become 7; the default flags
        // are updated as stored.
        int changedFlags = RecomposeFlags.updateChangedFlags(this.changedFlags | 1);
        int defaultFlags = RecomposeFlags.updateChangedFlags(this.defaultFlags);
        ComposeLayoutUtils.composeLayoutContent(request, settings, provider, scope, enabled, extras, store, executor, callback, comp, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
