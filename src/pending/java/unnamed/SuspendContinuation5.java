/*
 * Keeps the suspended state of decodeFinalSegment: the fields carry its locals across suspension,
 * and label records where to resume.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation5 extends ContinuationImpl {
    public int label;
    public final FinalSegmentDecoder outer;

    public FinalSegmentDecoder owner;
    public PcmSegment decoder;
    public SpeechSegmentDescriptor bufferState;
    public CancellationToken sink;
    public ArrayListSupplier listener;
    public SampleRange chunkReader;

    public Object result;

    public SuspendContinuation5(FinalSegmentDecoder outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, so decodeFinalSegment continues
        // from label instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.outer.decodeFinalSegment(null, this);
    }
}
