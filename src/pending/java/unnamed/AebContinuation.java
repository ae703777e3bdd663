/*
 * Holds the state of a suspended ServiceTask.process call. On resume it stores the result, sets
 * the top bit of label to mark a resumed call, and passes itself back into process.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class AebContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ServiceTask task;
    public DispatchHolder holder;

    public AebContinuation(ServiceTask task, Continuation continuation) {
        super(continuation);
        this.task = task;
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.task.process(this);
    }
}
