/*
 * Singleton Function3 that registers a timeout with a select-style owner. A delay of zero or less
 * completes at once by storing Unit as the owner's result. Otherwise, a task wrapping the owner
 * and the timeout source is scheduled on the dispatcher for the owner's context after delay. The
 * returned handle is stored in cancelHandle so the owner can cancel the timer.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class DelayClause extends FunctionReferenceAdapter implements Function3 {

    public static final DelayClause INSTANCE;

    public DelayClause(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2, final Object obj3) {
        // obj must be a TimeoutSource and obj2 a SuspendingOwner, or the casts throw
        // ClassCastException.
        long delay = ((TimeoutSource)obj).delay;
        Unit unit = Unit.INSTANCE;
        if (delay <= 0L) {
            ((SuspendingOwner)obj2).result = unit;
            return unit;
        }
        TaskWrapper taskWrapper = new TaskWrapper(9, (SuspendingOwner)obj2, (TimeoutSource)obj);
        ((SuspendingOwner)obj2).getClass();
        SuspendingOwner owner = (SuspendingOwner)obj2;
        CoroutineContext2 coroutineContext = owner.context;
        // The dispatcher is looked up from the owner's own context, and the same context is passed
        // to schedule.
        owner.cancelHandle = SmsVerifier.getDispatcher(coroutineContext).schedule(delay, taskWrapper, coroutineContext);
        return unit;
    }

    static {
        INSTANCE = new DelayClause(3, TimeoutSource.class, "register", "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);
    }
}
