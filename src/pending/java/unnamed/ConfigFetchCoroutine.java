/*
 * Eleven small suspend predicates share this one class, and caseIndex picks which one runs. invoke
 * passes its first argument to create, which builds a fresh instance with the same caseIndex and
 * stores the argument in input. invokeSuspend then reads input and evaluates that case. Most cases
 * test a connection state, pending queue, context list, fetch result, service status or replay
 * action and return a Boolean. Case 8 instead logs a failed remote config fetch and returns Unit.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class ConfigFetchCoroutine extends ArityLambda implements Combiner {

    /**
     * Holds the argument captured by create and read once by invokeSuspend. Its runtime type
     * depends on caseIndex, so a value of the wrong type fails with ClassCastException at the cast
     * in invokeSuspend.
     */
    public Object input;
    // Selects which of the predicates below this lambda evaluates.
    public final int caseIndex;

    /**
     * The step value goes straight to the superclass, and create always passes 2.
     */
    public ConfigFetchCoroutine(int step, Continuation continuation, int caseIndex) {
        super(step, continuation);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets a new instance, so the input of one evaluation never leaks into another.
        // Any index above 9 maps to 10, which invoke and invokeSuspend then handle in their
        // default branch.
        switch (this.caseIndex) {
            case 0: {
                ConfigFetchCoroutine lambda = new ConfigFetchCoroutine(2, continuation, 0);
                lambda.input = obj;
                return lambda;
            }
            case 1: {
                ConfigFetchCoroutine lambda = new ConfigFetchCoroutine(2, continuation, 1);
                lambda.input = obj;
                return lambda;
            }
            case 2: {
                ConfigFetchCoroutine lambda = new ConfigFetchCoroutine(2, continuation, 2);
                lambda.input = obj;
                return lambda;
            }
            case 3: {
                ConfigFetchCoroutine lambda = new ConfigFetchCoroutine(2, continuation, 3);
                lambda.input = obj;
                return lambda;
            }
            case 4: {
                ConfigFetchCoroutine lambda = new ConfigFetchCoroutine(2, continuation, 4);
                lambda.input = obj;
                return lambda;
            }
            case 5: {
                ConfigFetchCoroutine lambda = new ConfigFetchCoroutine(2, continuation, 5);
                lambda.input = obj;
                return lambda;
            }
            case 6: {
                ConfigFetchCoroutine lambda = new ConfigFetchCoroutine(2, continuation, 6);
                lambda.input = obj;
                return lambda;
            }
            case 7: {
                ConfigFetchCoroutine lambda = new ConfigFetchCoroutine(2, continuation, 7);
                lambda.input = obj;
                return lambda;
            }
            case 8: {
                ConfigFetchCoroutine lambda = new ConfigFetchCoroutine(2, continuation, 8);
                lambda.input = obj;
                return lambda;
            }
            case 9: {
                ConfigFetchCoroutine lambda = new ConfigFetchCoroutine(2, continuation, 9);
                lambda.input = obj;
                return lambda;
            }
            default: {
                ConfigFetchCoroutine lambda = new ConfigFetchCoroutine(2, continuation, 10);
                lambda.input = obj;
                return lambda;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case first casts the argument to the type its predicate expects, then runs the
        // fresh copy to completion with Unit as the resumed value.
        switch (this.caseIndex) {
            case 0:
                return ((ConfigFetchCoroutine) create((ConnectionState3) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ConfigFetchCoroutine) create((ConnectionState3) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ConfigFetchCoroutine) create((ConnectionState3) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((ConfigFetchCoroutine) create((PendingQueue) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((ConfigFetchCoroutine) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((ConfigFetchCoroutine) create((FetchResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((ConfigFetchCoroutine) create((PendingQueue) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((ConfigFetchCoroutine) create((ServiceStatus) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            // The logging case throws away what invokeSuspend returns and always answers Unit.
            case 8:
                ((ConfigFetchCoroutine) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                return ((ConfigFetchCoroutine) create((ConnectionState3) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ConfigFetchCoroutine) create((ReplayCacheAction) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The case order must match the casts in invoke, because input is cast again here without
        // any type check.
        switch (this.caseIndex) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                ConnectionState3 connectionState3 = (ConnectionState3) this.input;
                // This is true for a connected or ready state. For example, an IdleState input
                // gives false.
                return Boolean.valueOf((connectionState3 instanceof ConnectedState2) || (connectionState3 instanceof ReadyState));
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                return Boolean.valueOf(((ConnectionState3) this.input) instanceof ReadyState);
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                // XOR with true negates the test, so this is true for every state that is not an
                // IdleState instance.
                return Boolean.valueOf(true ^ (((ConnectionState3) this.input) instanceof IdleState));
            case 3:
                PendingQueue pendingQueue = (PendingQueue) this.input;
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                // This is true when the queue holds at least one item, and an empty items
                // collection gives false.
                return Boolean.valueOf(true ^ ((Collection) pendingQueue.items).isEmpty());
            case 4:
                ContextValue contextValue = ContextValue.DEFAULT;
                List<p1c> list = (List) this.input;
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                p1c firstItem = (p1c) CollectionUtils.findFirst(list);
                ContextValue value;
                // When there is no first item, value stays null and the result below is false.
                if (firstItem != null) {
                    ContextKey key = ContextKey.MAIN;
                    ContextEntry entry = (ContextEntry) firstItem.c.get(key);
                    // A missing entry falls back to the default value
                    value = (entry == null ? new ContextEntry(key, contextValue) : entry).value;
                } else {
                    value = null;
                }
                // This is true only when a value exists and differs from DEFAULT. For example, an
                // empty list gives null and so false. A first item with no MAIN entry falls back
                // to DEFAULT and also gives false. Only an explicitly stored non-default value
                // gives true.
                return Boolean.valueOf((value == null || value == contextValue) ? false : true);
            case 5:
                FetchResult fetchResult = (FetchResult) this.input;
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                // This is true once the fetch has ended either way, as a success or a failure. Any
                // other FetchResult subtype gives false.
                return Boolean.valueOf((fetchResult instanceof FetchSuccess) || (fetchResult instanceof FetchFailure));
            case 6:
                PendingQueue pendingQueue2 = (PendingQueue) this.input;
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                // This is the same non-empty test as case 3, and it gives true for any queue with
                // at least one item.
                return Boolean.valueOf(true ^ ((Collection) pendingQueue2.items).isEmpty());
            case 7:
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                // The check uses identity against the ShutDown constant, so every other status
                // gives false.
                return Boolean.valueOf(((ServiceStatus) this.input) == ServiceStatus.ShutDown);
            case 8:
                CoroutineSingletons coroutineSingletons9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                // The input string is appended to the fixed message and logged under the
                // SessionConfigFetcher tag.
                AbstractKey.logError("Error failing to fetch the remote configs: ", (String) this.input, "SessionConfigFetcher");
                return Unit.INSTANCE;
            case 9:
                CoroutineSingletons coroutineSingletons10 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                // Unlike case 2, this compares for equality with the IdleState singleton instead
                // of testing the type. An idle instance other than INSTANCE would therefore count
                // as not idle here.
                return Boolean.valueOf(!Intrinsics.areEqual((ConnectionState3) this.input, IdleState.INSTANCE));
            default:
                ReplayCacheAction replayCacheAction = (ReplayCacheAction) this.input;
                CoroutineSingletons coroutineSingletons11 = CoroutineSingletons.COROUTINE_SUSPENDED;
                nye.c(obj);
                // This is true for every action except START, so an input of START is the only one
                // that gives false.
                return Boolean.valueOf(replayCacheAction != ReplayCacheAction.START);
        }
    }
}
