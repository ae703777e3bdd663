/*
 * Holds the suspended state of a FlowCollectorAdapter.emit call and resumes that call.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuation4 extends ContinuationImpl
{
	public final FlowCollectorAdapter collector;
	public Object savedValue;
	public Object savedResult;
	public int labelState;

	public EmitContinuation4(FlowCollectorAdapter collector, Continuation continuation)
	{
		super(continuation);
		this.collector = collector;
	}

	@Override
	public final Object invokeSuspend(Object result)
	{
		this.savedResult = result;
		// The sign bit in labelState marks the frame as resumed, so emit continues from its saved
		// state rather than starting a fresh call.
		this.labelState |= Integer.MIN_VALUE;
		return this.collector.emit(null, this);
	}
}
