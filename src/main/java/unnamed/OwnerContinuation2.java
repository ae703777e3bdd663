package unnamed;

public final class OwnerContinuation2 extends Continuation3 {
    public final SemanticsState owner;
    public PendingArgument secondArg;
    public Object result;
    public int suspendFlags;
    public ReceiverHolder receiver;

    public OwnerContinuation2(SemanticsState owner, Continuation3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit of the suspend flags before resuming owner.process with this
        // continuation.
        this.suspendFlags |= 0x80000000;
        return this.owner.process(this);
    }
}
