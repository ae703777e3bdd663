package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation that holds the locals of MessageFormatter.useResource across suspension points.
 */
public final class SuspendingContinuation2 extends ContinuationImpl {
	public tz1 flowState;
	public Object flowValue;
	public tz1 sourceState;
	public Object sourceValue;
	public Object result;
	public int label;

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Setting the sign bit of label tells the re-entered function that it is resuming with
		// this continuation rather than starting a new call.
		this.label |= Integer.MIN_VALUE;
		return MessageFormatter.useResource(null, null, null, null, this);
	}

	public SuspendingContinuation2(ly1 continuation) {
		super(continuation);
	}
}
