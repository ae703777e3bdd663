/*
 * Kotlin coroutine continuation that stores the value it resumes with and re-enters
 * ChatMediaViewer.addToForwardList, passing itself as the continuation.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CallLogContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public CallLog callLog;
   public final ChatMediaViewer owner;

   public CallLogContinuation(ChatMediaViewer owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label before re-entering and leaves the lower bits as the saved
      // state.
      this.label |= Integer.MIN_VALUE;
      return ChatMediaViewer.addToForwardList(this.owner, null, this);
   }
}
