package unnamed;

import kotlin.jvm.functions.Function1;

public final class SuspendContinuation4
        extends Continuation3 {
    public String tag;
    public Object result;
    public int label;
    public Function1 block;
    public TaskRunner ctx;
    public final TaskRunner owner;
    public ScopeHandle scope;

    public SuspendContinuation4(TaskRunner ownerRef, Continuation3 completion) {
        super(completion);
        owner = ownerRef;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells execute that it is being resumed rather than called fresh.
        label |= 0x80000000;
        return owner.execute(null, null, this);
    }
}
