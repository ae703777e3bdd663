/*
 * Holds the suspended state of ChatMediaViewer.loadMedia: the resume label, the saved context and
 * repository, and the result delivered on resumption. invokeSuspend stores that result and
 * re-enters loadMedia with this object, passing null as its first argument.
 */
package unnamed;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendingContinuation extends ContinuationImpl {
    public Context context;
    public int label;
    public final ChatMediaViewer owner;
    public Object result;
    public WorkHandle repository;
    public int stateFlags;

    public SuspendingContinuation(ChatMediaViewer chatMediaViewer, Continuation continuation3) {
        super(continuation3);
        this.owner = chatMediaViewer;
    }

    /**
     * Setting the sign bit marks a resumed call, so loadMedia continues from the saved label.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.loadMedia(null, this);
    }
}
