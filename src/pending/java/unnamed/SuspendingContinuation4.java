package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Continuation that stores the resumed result and delegates back to
 * {@code SuspendingCoroutine}.
 */
public final class SuspendingContinuation4 extends ContinuationImpl {
    /** The coroutine this continuation belongs to. */
    public final SuspendingCoroutine coroutine;

    /**
     * Bookkeeping fields for the suspended state; only result and continuationFlags are set here.
     */
    public int line;

    public int state;

    public Object[] locals;

    public BoundsRect frameHolder;

    /** The result passed on resumption. */
    public Object result;

    public int continuationFlags;

    /**
     * @param coroutine the coroutine this continuation resumes
     * @param completion the next continuation in the chain
     */
    public SuspendingContinuation4(
        SuspendingCoroutine coroutine,
        Continuation completion
    ) {
        super(completion);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit, marking that this call is a resumption rather than a fresh start.
        this.continuationFlags |= 0x80000000; // set label to MIN_VALUE
        // Passes itself back so the coroutine reads the stored result.
        return coroutine.resume(this);
    }
}
