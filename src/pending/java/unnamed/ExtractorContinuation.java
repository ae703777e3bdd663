/*
 * Holds the suspended state of TalkiePodsController.decodeFile, namely its label, last result and
 * MediaExtractor, and re-enters that method when resumed.
 */
package unnamed;

import android.media.MediaExtractor;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ExtractorContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TalkiePodsController owner;
    public MediaExtractor extractor;

    public ExtractorContinuation(TalkiePodsController owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resumption, letting decodeFile
        // continue from the saved state instead of starting over.
        this.label |= Integer.MIN_VALUE;

        TalkiePodsController owner = this.owner;
        return owner.decodeFile(null, null, this);
    }
}
