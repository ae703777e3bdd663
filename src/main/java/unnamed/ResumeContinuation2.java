package unnamed;

public final class ResumeContinuation2 extends Continuation3 {

    public Object result;
    public int label;

    public final Closeable2 owner;

    public ResumeContinuation2(Closeable2 closeable, Continuation3 continuation) {
        super(continuation);
        this.owner = closeable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
