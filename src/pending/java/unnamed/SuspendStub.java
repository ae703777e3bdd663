/*
 * Implements SuspendController as a no-op whose suspend-style methods finish synchronously; the
 * variant passed to the constructor is kept in a public field and picks the switch branch in each
 * method.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Every variant behaves the same: each suspend method returns Unit immediately and cancel does
 * nothing.
 */
public final class SuspendStub implements SuspendController {
    public final int variant;

    public SuspendStub(int i) {
        this.variant = i;
    }

    @Override
    public final Object start(Continuation continuation2) {
        // Returning Unit.INSTANCE instead of the coroutine-suspended marker tells the Kotlin
        // caller that the call finished at once, so the continuation is never stored or resumed.
        switch (this.variant) {
            default:
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object update(boolean z, Continuation continuation2) {
        switch (this.variant) {
            default:
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object apply(boolean z, Continuation continuation2) {
        switch (this.variant) {
            default:
                return Unit.INSTANCE;
        }
    }

    private final void reset() {
    }

    private final void release() {
    }

    @Override
    public final void cancel() {
        int i = this.variant;
    }
}
