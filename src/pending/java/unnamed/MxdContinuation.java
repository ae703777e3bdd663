/*
 * Holds the state of a suspended PermissionHelper2.signInWithGoogleToken call. On resume it stores
 * the result, sets the top bit of label to mark the call as resumed, and re-enters that method
 * with null arguments.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class MxdContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PermissionHelper2 helper;

    public MxdContinuation(PermissionHelper2 helper, Continuation continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.helper.signInWithGoogleToken(null, null, this);
    }
}
