/*
 * Continuation frame for TransactionRunner.executeTransaction. Besides the result and label, it
 * saves callerState and the SQLiteTransaction so they survive across suspension points.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendedCall extends ContinuationImpl {
    public TransactionRunner callerState;
    public SQLiteTransaction continuationHelper;
    public final TransactionRunner owner;
    public Object result;
    public int label;

    public SuspendedCall(TransactionRunner transactionRunner, Continuation continuation) {
        super(continuation);
        // The owner is the runner whose executeTransaction is re-entered on resume.
        this.owner = transactionRunner;
    }

    @Override // unnamed.Continuation3
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption; this frame is passed in place of the real
        // arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.executeTransaction(null, null, this);
    }
}
