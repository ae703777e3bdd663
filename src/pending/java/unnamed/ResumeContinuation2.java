/*
 * Continuation for Closeable2.execute: on resume it stores the result, sets the sign bit of label
 * so execute can tell a resumption from a first call, and re-enters execute with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeContinuation2 extends ContinuationImpl {

    public Object result;
    public int label;

    public final Closeable2 owner;

    public ResumeContinuation2(Closeable2 closeable, Continuation continuation) {
        super(continuation);
        this.owner = closeable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
