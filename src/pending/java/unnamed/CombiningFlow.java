/*
 * Acts as a flow source in two modes chosen by kind. Kind 0 combines two state-flow sources into
 * one through CombiningFlowMerge, which applies the transform inside a new scope coroutine built
 * on the caller's context and continuation. Any other kind collects the first source through a
 * FlowCollectorAdapter that carries the second value and the transform. Both modes return
 * COROUTINE_SUSPENDED when the work suspends, and Unit otherwise.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class CombiningFlow implements FlowSource {

    public final int kind;
    public final ExtendedMarkerBase transform;
    public final Object second;
    public final FlowSource first;

    public CombiningFlow(FlowSource a, Object b, ExtendedMarkerBase transform, int i) {
        super();
        this.kind = i;
        this.first = a;
        this.second = b;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        FlowSource upstream = this.first;

        Unit unitObject = Unit.INSTANCE;

        switch (this.kind) {
            case 0:
                // Kind 0 requires both the first and second values to be StateFlowSource; anything
                // else throws ClassCastException here.
                FlowSource[] sources = {(StateFlowSource) upstream, (StateFlowSource) this.second};
                TransformBlock transformBlock = new TransformBlock((SuspendTransform) this.transform, null, 1);
                CombiningFlowMerge combiningFlowMerge = new CombiningFlowMerge(sources, ArrayFactory.INSTANCE, transformBlock, collector, null);
                FlowScopeCoroutine scopeCoroutine = new FlowScopeCoroutine(continuation.getContext(), continuation, 0);
                // The merge block runs in a scope coroutine built on the caller's context and
                // continuation.
                Object invokeSuspending = CoroutineExceptionHandlers.runCoroutineBlock(scopeCoroutine, true, scopeCoroutine, combiningFlowMerge);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Any result other than the suspension marker is turned into Unit.
                if (invokeSuspending != suspended) {
                    invokeSuspending = unitObject;
                }
                return invokeSuspending == suspended ? invokeSuspending : unitObject;
            default:
                // This mode needs second to be a CoroutineHolder and transform to be a LogSink.
                Object collectLatest = upstream.collect(new FlowCollectorAdapter(collector, (CoroutineHolder) this.second, (LogSink) this.transform), continuation);
                if (collectLatest == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collectLatest;
                }
                return unitObject;
        }
    }
}
