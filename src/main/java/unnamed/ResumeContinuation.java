package unnamed;

public final class ResumeContinuation extends Continuation3 {
    public String tag;
    public int resultState;
    public Object result;
    public final VideoShareBridge owner;

    public ResumeContinuation(VideoShareBridge owner, Continuation3 continuation3) {
        super(continuation3);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return VideoShareBridge.shareVideo(owner, null, this);
    }
}
