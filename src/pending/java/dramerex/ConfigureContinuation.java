/*
 * A two-argument coroutine lambda that takes a SessionState and sets its model's owner to the
 * ModelOwner captured at construction, then returns Unit. Both create and invoke build a fresh
 * instance and store the argument in result, and invoke runs invokeSuspend on that instance
 * straight away.
 */
package dramerex;

import unnamed.ArityLambda;
import unnamed.Combiner;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultKt;
import kotlin.Unit;

public final class ConfigureContinuation extends ArityLambda implements Combiner {
    public final ModelOwner target;
    /**
     * Holds the SessionState argument for a single run, so each new instance carries its own
     * argument while target is shared.
     */
    public Object result;

    public ConfigureContinuation(ModelOwner owner, Continuation continuation) {
        super(2, continuation);
        this.target = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation c) {
        ConfigureContinuation modelD = new ConfigureContinuation(target, c);
        modelD.result = obj;
        return modelD;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SessionState sessionState = (SessionState) p1;
        Continuation continuation = (Continuation) p2;

        ConfigureContinuation result = new ConfigureContinuation(target, continuation);
        result.result = sessionState;
        // The body has no suspension point, so this call returns Unit.INSTANCE.
        Object invokeSuspend = result.invokeSuspend(Unit.INSTANCE);
        return invokeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj carries a failure result, before any state is changed.
        ResultKt.throwOnFailure(obj);
        ((SessionState)this.result).getModel().owner = this.target;
        return Unit.INSTANCE;
    }
}
