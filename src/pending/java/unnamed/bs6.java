/*
 * Sends a lifecycle event to observer b while a holds the lower of the current and target states,
 * then sets a to the target.
 */
package unnamed;

public final class bs6 {
	public dr6 a;
	public vr6 b;


	public final void a(as6 owner, cr6 lifecycleEvent) {
		final dr6 destinationState = lifecycleEvent.getTargetState();
		final dr6 currentState = this.a;
		this.a =
				(destinationState != null && destinationState.compareTo(currentState) < 0) ?
						destinationState : currentState;
		this.b.r(owner, lifecycleEvent);
		// Set only after dispatch, so during r() a never holds a state above the previous one.
		this.a = destinationState;
	}
}
