/*
 * Continuation for a suspending ValueChecker.check call. It keeps the receiver, and invokeSuspend
 * stores the resumed result, then calls check on that receiver again with this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendStateMachine extends ContinuationImpl {
    public int label;
    public ValueHolder11 owner;
    public Object result;
    public final ValueChecker source;
    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags the re-entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.source.check(null, null, null, null, null, this);
    }

    public SuspendStateMachine(ValueChecker receiver, Continuation completion) {
        super(completion);
        this.source = receiver;
    }
}
