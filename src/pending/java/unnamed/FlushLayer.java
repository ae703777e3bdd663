/*
 * Layer operation whose only effect is flushing the writer; all other arguments are ignored. A
 * shared INSTANCE is built with the values 0, 0 and 3.
 */
package unnamed;

public final class FlushLayer extends LayerOperation {
    public static final FlushLayer INSTANCE = new FlushLayer(0, 0, 3);

    public FlushLayer(int first, int second, int third) {
        super(first, second, third);
    }

	@Override
	public final void flushLayer(CursorState2 cursorState, EventSink eventSink, LayerWriter writer, LayerState state, OperationContext context) {
		writer.flush();
	}
}
