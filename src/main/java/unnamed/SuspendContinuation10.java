package unnamed;

public final class SuspendContinuation10 extends Continuation3 {
    public final SuspendBody body;
    public float savedFloat;
    public ExtendedMarkerBase savedMarker;
    public MarkerCallback savedCallback;
    public Object result;
    public int label;

    public SuspendContinuation10(SuspendBody body, Continuation3 continuation) {
        this.body = body;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.body.execute(null, null, this);
    }
}
