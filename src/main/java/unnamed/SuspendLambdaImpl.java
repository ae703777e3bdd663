package unnamed;

public final class SuspendLambdaImpl extends Continuation3 {
   public Object result;
   public int label;
   public ChannelIteratorImpl collector;
   public CoroutineOwner flow;
   public final CoroutineOwner owner;

   public SuspendLambdaImpl(CoroutineOwner owner, Continuation3 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return CoroutineOwner.collect(this.owner, this);
   }
}
