package unnamed;

/**
 * 挂起调用的续体
 */
public final class SuspendContinuation13 extends Continuation3 {
    public ValueCollector collector;
    public int label;
    public final SuspendingCall stateMachine;
    public ScopeValue scope;
    public Object value;
    public Object result;

    public SuspendContinuation13(SuspendingCall stateMachine, Continuation3 completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return stateMachine.call(null, this);
    }
}
