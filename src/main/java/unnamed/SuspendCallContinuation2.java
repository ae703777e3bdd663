package unnamed;

public final class SuspendCallContinuation2 extends Continuation3 {
    public Object result;
    public int labelState;
    public final SurfaceManager owner;

    public SuspendCallContinuation2(SurfaceManager surfaceManager,
            Continuation3 continuation3) {
        super(continuation3);
        this.owner = surfaceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return SurfaceManager.suspendCall(this.owner, null, 0L, this);
    }
}
