/*
 * Coroutine continuation for SessionRunner.runSession that holds the suspended session's saved
 * locals. When resumed, it records the result, sets the top bit of label and calls runSession
 * again with itself.
 */
package unnamed;

import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumableFlow extends ContinuationImpl {
    public int label;
    public Object X$0;
    public Object X$1;
    public ValueHolder11 L$1;
    public Serializable L$0;
    public ValueHolder11 L$2;
    public ValueHolder11 L$3;
    public Object result;
    public final SessionRunner this$0;

    public ResumableFlow(SessionRunner sessionRunner, Continuation continuation) {
        super(continuation);
        this.this$0 = sessionRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // In the Kotlin coroutine convention, the top bit tells runSession that it is being
        // resumed, not called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runSession(null, null, null, this);
    }
}
