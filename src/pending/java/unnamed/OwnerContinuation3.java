/*
 * Continuation for a suspending call to PermissionHelper2.isConcurrentCameraSupported. On resume
 * it stores the result and calls that method again with itself, so execution continues from the
 * saved label.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class OwnerContinuation3
    extends ContinuationImpl {
    public Object result;
    public int label;
    public final PermissionHelper2 owner;

    public OwnerContinuation3(PermissionHelper2 permissionHelper2, Continuation completion) {
        super(completion);
        this.owner = permissionHelper2;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit marks the label as coming from a resume, so the re-entered method
        // reuses this continuation instead of creating a new one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.isConcurrentCameraSupported(null, this);
    }
}
