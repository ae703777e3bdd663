package unnamed;

public final class SuspendContinuation12 extends Continuation3 {
    public Object result;
    public int label;
    public final PollParentalHelper owner;

    public SuspendContinuation12(PollParentalHelper pollParentalHelper, Continuation3 continuation3) {
        super(continuation3);
        this.owner = pollParentalHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.parsePollResponse(null, this);
    }
}
