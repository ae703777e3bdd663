/*
 * Continuation over a Channel2 that, when asked why it was cancelled, looks at that channel's
 * shared STATE and otherwise uses the channel's cancellation exception.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class AwaitContinuation extends CancellableContinuation {

    public final Channel2 channel;

    public AwaitContinuation(Continuation delegate, Channel2 channel2) {
        super(1, delegate);
        this.channel = channel2;
    }

    @Override
    public final Throwable getCancellationCause(Channel2 channel2) {
        // The state comes from the stored channel, not the argument. A cancelled state with a null
        // cause falls through to the checks below.
        Object obj = Channel2.STATE.get(this.channel);
        if (obj instanceof CancelledState) {
            Throwable cause = ((CancelledState) obj).getCause();
            if (cause != null) {
                return cause;
            }
        }
        if (obj instanceof FailedState) {
            return ((FailedState) obj).cause;
        }
        return channel2.getCancellationException();
    }

    @Override
    public final String debugName() {
        return "AwaitContinuation";
    }
}
