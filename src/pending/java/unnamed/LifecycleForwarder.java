/*
 * Lifecycle observer that forwards destroy, start and stop events to a registry entry. Each
 * handler passes on the owner that raised the event, not the stored owner.
 */
package unnamed;

public final class LifecycleForwarder implements LifecycleObserver {
	
	public final LifecycleOwner owner;
	public final RegistryEntry delegate;
	
	public LifecycleForwarder(LifecycleOwner owner, RegistryEntry delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}
	
	/**
	 * The annotation binds each handler to its lifecycle event.
	 */
	@LifecycleHandler(LifecycleEvent.ON_DESTROY)
	public void onDestroy(LifecycleOwner lifecycleOwner) {
		delegate.onDestroyed(lifecycleOwner);
	}
	
	@LifecycleHandler(LifecycleEvent.ON_START)
	public void onStart(LifecycleOwner lifecycleOwner) {
		delegate.onStarted(lifecycleOwner);
	}
	
	@LifecycleHandler(LifecycleEvent.ON_STOP)
	public void onStop(LifecycleOwner lifecycleOwner) {
		delegate.onStopped(lifecycleOwner);
	}
	
}
