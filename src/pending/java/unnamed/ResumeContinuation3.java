package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeContinuation3 extends ContinuationImpl {

    public final CoroutineOwner owner;

    public CoroutineOwner savedOwner;

    public Object result;

    public int label;

    public ResumeContinuation3(CoroutineOwner coroutineOwner, Continuation completion) {
        this.owner = coroutineOwner;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keep the resumed value so the owner can read it when re-entered.
        this.result = obj;
        // Sets the sign bit of the label to mark this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        // Hand this frame back to the owner so it continues from the stored label.
        return this.owner.resumeWith(this);
    }
}
