/*
 * Continuation that stores the resume result and calls stateMachine.call again with itself, so the
 * suspending call can resume from its saved label and locals.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * 挂起调用的续体
 */
public final class SuspendContinuation13 extends ContinuationImpl {
    public ValueCollector collector;
    public int label;
    public final SuspendingCall stateMachine;
    public ScopeValue scope;
    public Object value;
    public Object result;

    public SuspendContinuation13(SuspendingCall stateMachine, Continuation completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label lets the called code tell a resume apart from a fresh call
        // and then clear the bit.
        this.label |= Integer.MIN_VALUE;
        return stateMachine.call(null, this);
    }
}
