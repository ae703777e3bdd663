/*
 * Continuation for SentenceSegmenter.postProcessNlp that keeps its fields across a suspension and,
 * when resumed, calls that method again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendingCall extends ContinuationImpl {
    public SentenceSegmenter target;
    public String tag;
    public Range2 handler;
    public CancelHandle state;
    public Object result;
    public int flags;
    public final SentenceSegmenter owner;

    public SuspendingCall(SentenceSegmenter owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of flags is set before re-entry, and postProcessNlp gets null for both
        // arguments, so what it needs comes from this object.
        this.flags |= 0x80000000;
        return this.owner.postProcessNlp(null, null, this);
    }
}
