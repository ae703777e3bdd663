/*
 * Continuation for a suspending execute call on ResumeOwnerB, keeping the name, list, callback,
 * last result and step label across suspensions; resuming calls execute again.
 */
package unnamed;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeContext extends ContinuationImpl {
    public String name;
    public List items;
    public CallScope callback;
    public Object result;
    public int label;
    public final ResumeOwnerB owner;

    public ResumeContext(ResumeOwnerB resumeOwnerB, Continuation continuation3) {
        super(continuation3);
        this.owner = resumeOwnerB;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so the lower bits stay as they were: label 2 becomes
        // Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, null, null, this);
    }
}
