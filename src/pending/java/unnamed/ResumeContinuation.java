/*
 * Coroutine continuation for VideoShareBridge.shareVideo: it keeps that function's tag,
 * resultState and result across suspension, and resuming re-enters shareVideo with this object.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends ContinuationImpl {
    public String tag;
    public int resultState;
    public Object result;
    public final VideoShareBridge owner;

    public ResumeContinuation(VideoShareBridge owner, Continuation continuation3) {
        super(continuation3);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of resultState while keeping its other bits, then calls shareVideo
        // with a null second argument and this continuation as the last.
        this.resultState |= Integer.MIN_VALUE;
        return VideoShareBridge.shareVideo(owner, null, this);
    }
}
