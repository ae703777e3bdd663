/*
 * Holds the arguments of a ToggleButton call so that it can be replayed: invoke passes them back
 * unchanged, together with the composer it receives.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SuspendLambdaAdapter implements Combiner {
    public final StyleAttributes scope;
    public final boolean cancellable;
    public final Function1 block;
    public final ComponentModifier dispatcher;
    public final int mode;

    public SuspendLambdaAdapter(StyleAttributes scope, boolean cancellable, Function1 block, ComponentModifier dispatcher, int changed, int mode) {
        this.scope = scope;
        this.cancellable = cancellable;
        this.block = block;
        this.dispatcher = dispatcher;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // The second argument is ignored, and the change flags are always updateChanged(1)
        // whatever the caller passes; the result is always Unit.
        ComposeSupport.ToggleButton(this.scope, this.cancellable, this.block, this.dispatcher, (UiComposer) composer, RecomposeFlags.updateChanged(1), this.mode);
        return Unit.INSTANCE;
    }
}
