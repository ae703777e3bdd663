/*
 * Reads an optional limit config from slot 1 and a dispatcher from slot 0 of the cursor state,
 * then dispatches the request through that dispatcher. The sink is wrapped only for a positive
 * limit, and the listener is wrapped together with the request context only when one is given.
 */
package unnamed;

public final class LimitingStageHandler extends PipelineStage {
    public static final LimitingStageHandler defaultInstance = new LimitingStageHandler(0, 2, 1);

    public LimitingStageHandler(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void process(CursorState2 cursorState2, EventSink eventSink, RequestContext requestContext, RequestOptions requestOptions, StageListener stageListener) {
        LimitConfig limitConfig = (LimitConfig) cursorState2.valueAt(1);
        // A missing config gives limit 0, which, like any non-positive value, leaves the sink
        // unwrapped.
        int i = limitConfig != null ? limitConfig.limit : 0;
        MainThreadCheck subscribeResultDispatcher = (MainThreadCheck) cursorState2.valueAt(0);
        // A positive configured limit wraps the sink before dispatching.
        subscribeResultDispatcher.dispatch(i > 0 ? new DecodedBitmap(eventSink, i) : eventSink, requestContext, requestOptions,
                stageListener != null ? new LazyHolder(2, stageListener, requestContext) : null);
    }
}
