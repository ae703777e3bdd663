/*
 * A continuation object for Listener2.awaitClosed. It keeps the last resumed result, the label,
 * and the L$0, L$1 and L$2 slots, and on resumption it hands itself back to the same channel.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class AwaitClosedContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public Listener2 L$0;
   public PendingState L$1;
   public PendingResult L$2;
   public final Listener2 channel;

   public AwaitClosedContinuation(Listener2 channel, Continuation completion) {
      super(completion);
      this.channel = channel;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The sign bit of label is set before re-entering awaitClosed with this same object. The
      // lower bits and the L$ fields are kept unchanged.
      this.label |= Integer.MIN_VALUE;
      return this.channel.awaitClosed(this);
   }
}
