/*
 * Holds the suspended state of Settings3.collect: the value passed in on resumption, the state
 * label, and two ValueHolder11 slots. Resuming calls collect again, passing this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumableContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final Settings3 this$0;
    public ValueHolder11 L$0;
    public ValueHolder11 L$1;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // label 最高位置位，标记本次为恢复调用
        this.label |= Integer.MIN_VALUE;
        // The first argument is null, so collect must rely on this continuation's fields when it
        // is re-entered.
        return this$0.collect(null, this);
    }

    public ResumableContinuation2(Settings3 settings3, Continuation continuation) {
        super(continuation);
        this.this$0 = settings3;
    }
}
