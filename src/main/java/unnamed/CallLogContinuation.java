package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

public final class CallLogContinuation extends Continuation3 {
   public Object result;
   public int label;
   public CallLog callLog;
   public final ChatMediaViewer owner;

   public CallLogContinuation(ChatMediaViewer owner, Continuation3 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ChatMediaViewer.addToForwardList(this.owner, null, this);
   }
}
