/*
 * Continuation that re-enters parsePollResponse on its owner when the suspended call resumes.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation12 extends ContinuationImpl {
    public Object result;
    public int label;
    public final PollParentalHelper owner;

    public SuspendContinuation12(PollParentalHelper pollParentalHelper, Continuation continuation3) {
        super(continuation3);
        this.owner = pollParentalHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resume value and sets the sign bit of label before calling back into
        // parsePollResponse with a null first argument and this continuation, so that method can
        // see it is resuming.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.parsePollResponse(null, this);
    }
}
