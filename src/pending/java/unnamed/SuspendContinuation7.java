/*
 * Continuation for the suspended checkLongVideoLimit call on AppHelpers. It keeps the resume
 * result, the label and saved locals, and invokeSuspend resumes by calling that method again with
 * itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation7
extends ContinuationImpl {
    public Object result;
    public final AppHelpers flow;
    public int label;
    public long time;
    public androidx.fragment.app.w fragment;

    public SuspendContinuation7(AppHelpers appHelpers, Continuation continuation3) {
        super(continuation3);
        this.flow = appHelpers;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit of label marks a resume, so the called method reuses this object's
        // saved state.
        this.label |= Integer.MIN_VALUE;
        return this.flow.checkLongVideoLimit(0L, null, this);
    }
}
