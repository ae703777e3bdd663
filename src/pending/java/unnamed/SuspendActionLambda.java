/*
 * Coroutine lambda around a NoArgFunction. create copies the variant into each new continuation,
 * and invoke builds a fresh instance and runs invokeSuspend on it. Variant 0 returns the action's
 * result. It reports the error of an ArtifactStoreException and yields null, and it turns an
 * IOException into an internal-error status. Other variants run the action and return Unit.
 */
package unnamed;

import java.io.IOException;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class SuspendActionLambda extends ArityLambda implements Combiner {
	public final int variant;
	public final NoArgFunction action;

	public SuspendActionLambda(final NoArgFunction action, final Continuation completion, final int variant) {
		this.variant = variant;
		this.action = action;
		super(2, completion);
	}

	@Override
	public final Continuation create(final Object value, final Continuation completion) {
		final NoArgFunction action = this.action;
		switch (this.variant) {
			case 0:
				return new SuspendActionLambda(action, completion, 0);
			default:
				return new SuspendActionLambda(action, completion, 1);
		}
	}

	@Override
	public final Object invoke(final Object param1, final Object param2) {
		final int variant = this.variant;
		Unit Unit = Unit.INSTANCE;
		TaskScope scope = (TaskScope) param1;
		Continuation completion = (Continuation) param2;
		switch (variant) {
			case 0:
				// Variant 0 passes on whatever invokeSuspend returns, including null. Other
				// variants drop it and return Unit.
				return ((SuspendActionLambda) this.create(scope, completion)).invokeSuspend(Unit);
			default:
				((SuspendActionLambda) this.create(scope, completion)).invokeSuspend(Unit);
				return Unit;
		}
	}

	@Override
	public final Object invokeSuspend(final Object value) {
		NoArgFunction action = this.action;
		switch (this.variant) {
			case 0:
				SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
				// Rethrows a failed result passed in before the action is touched.
				ResultChecks.throwOnFailure(value);
				Object result;
				try {
					// lets the checked exception, thrown undeclared by the action, be caught below
					if (false) {
						throw (ArtifactStoreException) null;
					}
					result = action.invoke();
				} catch (ArtifactStoreException failure) {
					Throwable error = failure.error;
					// The failure is reported and swallowed, so the caller sees null rather than
					// an exception.
					MultiTaskHandler2.report(error);
					result = null;
				} catch (IOException e) {
					// The IOException becomes a status error with code INTERNAL_ERROR; the
					// original exception is not passed along.
					throw StatusErrors.create(ErrorCode.INTERNAL_ERROR, "Audio artifact operation failed");
				}
				return result;
			default:
				SuspendMarker suspended2 = SuspendMarker.COROUTINE_SUSPENDED;
				ResultChecks.throwOnFailure(value);
				action.invoke();
				return Unit.INSTANCE;
		}
	}
}
