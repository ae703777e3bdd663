/*
 * Continuation frame for the suspending AlertShower.getNewExportWaitlistEnabled. It keeps the
 * resume value and state label between suspensions.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeState extends ContinuationImpl {
    public Object result;
    public int label;

    public ResumeState(Continuation continuation2) {
        super(continuation2);
    }

    @Override // unnamed.Continuation3
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the re-entry as a resumption, following the Kotlin coroutine
        // state-machine convention.
        this.label |= Integer.MIN_VALUE;
        return AlertShower.getNewExportWaitlistEnabled(null, null, this);
    }
}
