/*
 * Continuation for a suspending collect call on CoroutineOwner. Between suspensions it keeps the
 * resumed result, a label, and slots for a collector and a flow. invokeSuspend stores the result,
 * sets the sign bit of label and calls CoroutineOwner.collect again with this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendLambdaImpl extends ContinuationImpl {
   public Object result;
   public int label;
   public ChannelIteratorImpl collector;
   public CoroutineOwner flow;
   public final CoroutineOwner owner;

   public SuspendLambdaImpl(CoroutineOwner owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // For example, a label of 1 becomes 0x80000001; the lower bits are kept.
      this.label |= Integer.MIN_VALUE;
      return CoroutineOwner.collect(this.owner, this);
   }
}
