package unnamed;

public final class SuspendContinuation2 extends Continuation3 {
    public Object result;
    public int label;
    public final CoroutineOwner owner;
    public CoroutineOwner pendingCollector;
    public ResourceHandle pendingEmitter;
    public ChannelState pendingChannel;
    public ArgPair pendingJob;

    public SuspendContinuation2(CoroutineOwner coroutineOwner, Continuation3 continuation) {
        super(continuation);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoroutineOwner.runSuspending(this.owner, this);
    }
}
