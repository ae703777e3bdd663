/*
 * Continuation for a suspended SuspendOperation.execute call: on resumption it stores the outcome
 * in result, sets the top bit of label, and calls execute again, passing itself as the
 * continuation.
 */
package unnamed;

import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContinuationWrapper2 extends ContinuationImpl {
   public Object value;
   public final SuspendOperation owner;
   public int index;
   public Object result;
   public Serializable tag;
   public int label;

   public ContinuationWrapper2(SuspendOperation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      this.label |= Integer.MIN_VALUE;
      return this.owner.execute(null, null, this);
   }
}
