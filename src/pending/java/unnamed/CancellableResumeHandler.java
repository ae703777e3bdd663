/*
 * Runs when a child-completion handler fires. It looks for the next child after expectedState and,
 * if the dispatcher can wait on one, leaves completion to that child. Otherwise it closes the
 * continuation's node list, repeats the lookup once, and only if that also finds nothing to wait
 * on finalizes the state and runs afterCompletion.
 */
package unnamed;

public final class CancellableResumeHandler extends ErrorHandler2 {
    public final AeStateCallback dispatcher;
    public final FinishingState continuation;
    public final ChildNode expectedState;
    public final Object token;

    public CancellableResumeHandler(AeStateCallback aeStateCallback, FinishingState finishingState, ChildNode childNode, Object obj) {
        this.dispatcher = aeStateCallback;
        this.continuation = finishingState;
        this.expectedState = childNode;
        this.token = obj;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void handle(Throwable th) {
        ChildNode next;
        ChildNode first = AeStateCallback.nextChild(this.expectedState);
        AeStateCallback aeStateCallback = this.dispatcher;
        FinishingState state = this.continuation;
        Object obj = this.token;
        if (first == null || !aeStateCallback.tryWaitForChild(state, first, obj)) {
            // No child to wait for: close the node list, look once more, then finish.
            state.nodes.close(new BoundedCount(2), 2);
            next = AeStateCallback.nextChild(this.expectedState);
            // The second lookup picks up a child that appeared after the first check; waiting on
            // it postpones finalization to that child.
            if (next != null && aeStateCallback.tryWaitForChild(state, next, obj)) {
                return;
            }
            aeStateCallback.afterCompletion(aeStateCallback.finalizeState(state, obj));
            return;
        }
    }
}
