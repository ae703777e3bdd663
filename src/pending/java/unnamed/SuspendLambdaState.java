/*
 * Holds a suspending call's state on a LidRuntimeHandle. Its fields keep values across suspension.
 * On resume, invokeSuspend stores the result, sets the sign bit of label and re-enters
 * handle.onEvent with this state.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendLambdaState extends ContinuationImpl {
	public LidRuntimeHandle runtimeHandle;
	public NlpAdapter nlpAdapter;
	public Object result;
	public int label;
	public final LidRuntimeHandle handle;

	public SuspendLambdaState(final LidRuntimeHandle handle, final Continuation continuation) {
		super(continuation);
		this.handle = handle;
	}

	@Override
	public final Object invokeSuspend(final Object result) {
		this.result = result;
		label |= Integer.MIN_VALUE;

		return this.handle.onEvent(this);
	}
}
