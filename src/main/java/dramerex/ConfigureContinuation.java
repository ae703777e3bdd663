package dramerex;

import unnamed.ArityLambda;
import unnamed.Combiner;
import unnamed.Continuation2;
import unnamed.CoroutineSingletons;
import unnamed.ResultKt;
import unnamed.UnitObject;

/**
 * Two-argument suspend lambda that stores the target as the owner of the session's model.
 */
public final class ConfigureContinuation extends ArityLambda implements Combiner {
    public final ModelOwner target;
    public Object result;

    public ConfigureContinuation(ModelOwner owner, Continuation2 continuation) {
        super(2, continuation);
        this.target = owner;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 c) {
        ConfigureContinuation modelD = new ConfigureContinuation(target, c);
        modelD.result = obj;
        return modelD;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SessionState sessionState = (SessionState) p1;
        Continuation2 continuation = (Continuation2) p2;

        ConfigureContinuation result = new ConfigureContinuation(target, continuation);
        result.result = sessionState;
        // Runs the body at once with Unit as the resume value.
        Object invokeSuspend = result.invokeSuspend(UnitObject.INSTANCE);
        return invokeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before touching the session state.
        ResultKt.throwOnFailure(obj);
        ((SessionState)this.result).getModel().owner = this.target;
        return UnitObject.INSTANCE;
    }
}
