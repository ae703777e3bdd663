/*
 * Creates a disposable on start by invoking the factory with DisposableScope.INSTANCE, and on
 * dispose releases it and clears it; stop leaves it alive.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DisposableHolder implements RememberCallbacks {
    public final Function1 factory;
    public Disposable2 disposable;
    @Override public final void start() {
        this.disposable = (Disposable2) this.factory.invoke(DisposableScope.INSTANCE);
    }

    @Override public final void stop() {
    }

    @Override public final void dispose() {
        Disposable2 it;
        if ((it = this.disposable) != null) it.dispose();
        // Cleared so that a repeated dispose does nothing.
        this.disposable = null;
    }

    public DisposableHolder(Function1 factory) {
        this.factory = factory;
    }
}
