package unnamed;

import java.io.Serializable;

/**
 * Holds the suspended state for owner.execute: the resume result, the label and the saved locals.
 */
public final class ContinuationWrapper2 extends Continuation3 {
   public Object value;
   public final SuspendOperation owner;
   public int index;
   public Object result;
   public Serializable tag;
   public int label;

   public ContinuationWrapper2(SuspendOperation owner, Continuation3 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // Sets the high bit so that execute treats the call as a resume rather than a fresh start.
      this.label |= Integer.MIN_VALUE;
      return this.owner.execute(null, null, this);
   }
}
