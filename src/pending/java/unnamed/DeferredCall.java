/*
 * A Function0 whose invoke branches on kind: kind 0 throws a NullPointerException, and any other
 * kind returns target.call().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DeferredCall implements Function0
{
    public final int kind;
    public final CallTarget target;
    
    /**
     * This constructor always sets kind to 0.
     */
    public DeferredCall(final CallTarget target, final kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.kind = 0;
        this.target = target;
    }
    
    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final CallTarget target = this.target;
        switch (kind) {
            case 0: {
                throw null;
            }
            case 1: {
                return target.call();
            }
            // Kinds other than 0 and 1 behave exactly like 1.
            default: {
                return target.call();
            }
        }
    }

    public DeferredCall(final int kind, final CallTarget target) {
        this.kind = kind;
        this.target = target;
    }
}
