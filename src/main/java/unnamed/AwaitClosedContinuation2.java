package unnamed;

public final class AwaitClosedContinuation2 extends Continuation3 {
    public Object result;
    public Voxlingua107LidRuntime sender;
    public int state;
    public final Voxlingua107LidRuntime channel;

    public AwaitClosedContinuation2(Voxlingua107LidRuntime voxlingua107LidRuntime, Continuation3 continuation) {
        super(continuation);
        this.channel = voxlingua107LidRuntime;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.channel.awaitClosed(this);
    }
}
