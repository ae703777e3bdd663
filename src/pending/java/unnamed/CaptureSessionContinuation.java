/*
 * Coroutine continuation for CaptureSession.execute. It keeps the resumed result and the state
 * label, and on resume re-enters execute with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CaptureSessionContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final CaptureSession parent;

   public CaptureSessionContinuation(CaptureSession session, Continuation completion) {
      super(completion);
      this.parent = session;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks the label so that execute can tell a resumed call from a fresh
      // one.
      this.label |= Integer.MIN_VALUE;
      return this.parent.execute(this);
   }
}
