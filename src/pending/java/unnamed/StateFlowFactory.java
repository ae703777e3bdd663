/*
 * Holds two RxJava callbacks that turn errors into a Boolean and filter on it, and a helper that
 * starts work as a future.
 */
package unnamed;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public abstract class StateFlowFactory {
    /**
     * Maps a CallLogStateException to true and rethrows any other Throwable after wrapping it with
     * ExceptionUtils. An input that is not a Throwable fails the cast.
     */
    public static final Function cacheStore = value -> {
        Throwable error = (Throwable) value;
        if (!(error instanceof CallLogStateException)) {
            throw ExceptionUtils.wrapRuntime(error);
        }
        return Boolean.TRUE;
    };
    /**
     * Passes on the Boolean value as the test result, and a null input throws on unboxing.
     */
    public static final Predicate mainStore = x -> {
        Boolean v1 = (Boolean) x;
        return v1.booleanValue();
    };

    public static final FutureHolder launchFuture(CoroutineContext2 coroutineContext2, Combiner combiner) {
        CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
        // The getClass calls fail fast on null arguments, and the work is started with
        // CoroutineStart.DEFAULT.
        coroutineContext2.getClass();
        combiner.getClass();
        return FutureUtils.toFuture(new ReleaseCallback(coroutineContext2, coroutineStart, combiner, 26));
    }
}
