/*
 * Adapts a SuspendAction to ValueMapper2: map runs the action and reports either suspension or
 * Unit, while the request and response methods return Unit.
 */
package dramerex;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.SuspendAction;
import kotlin.Unit;
import unnamed.ValueMapper2;

public final class SuspendableDelegate implements ValueMapper2 {
    public final SuspendAction delegate;

    public SuspendableDelegate(SuspendAction delegate) {
        // A null delegate throws NullPointerException here, so the field is never null.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final Object map(Continuation continuation) {
        SuspendAction delegate = this.delegate;
        Object obj = delegate.run(continuation);
        // Passing the suspension marker back unchanged lets the caller wait; any completed result
        // is dropped and replaced by Unit.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Unit createRequest(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Unit createResponse(Continuation continuation) {
        return Unit.INSTANCE;
    }
}
