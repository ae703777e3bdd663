/*
 * Holds the suspended state of BleConnectionManager.sendCommandAndAwait: saved locals, the last
 * result and the resume label. Resuming hands this object back to that method.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GroupInvokeContinuation extends ContinuationImpl {
    public byte savedByte;
    public byte[] savedBytes;
    public final BleConnectionManager instance;
    public long savedLong;
    public Object result;
    public String savedString;
    public int label;

    public GroupInvokeContinuation(BleConnectionManager bleConnectionManager, Continuation continuation3) {
        super(continuation3);
        this.instance = bleConnectionManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label is the Kotlin coroutine marker that tells the suspending
        // method it is being re-entered with an existing continuation.
        this.label |= Integer.MIN_VALUE;
        // Passes itself as the continuation, so the method resumes from the state held here.
        return this.instance.sendCommandAndAwait(null, (byte) 0, 0L, this);
    }
}
