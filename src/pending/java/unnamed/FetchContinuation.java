/*
 * Holds resume state for the suspending addNewMessages call of ChatSupportFragment. On resume,
 * invokeSuspend stores the result and calls addNewMessages again with null and this continuation,
 * so the call picks up where it stopped.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchContinuation extends ContinuationImpl {
    public int label;
    public final ChatSupportFragment fragment;
    public Object result;

    public FetchContinuation(ChatSupportFragment fragment, Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this continuation as resumed, so addNewMessages
        // reuses it instead of creating another.
        this.label |= Integer.MIN_VALUE;
        ChatSupportCompanion companion = ChatSupportFragment.companion;
        return this.fragment.addNewMessages(null, this);
    }
}
