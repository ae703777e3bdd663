/*
 * Sends each incoming event to a new handler dispatched on the same bus. Each handler gets both
 * callbacks, the action and the default scheduler fixed in the constructor.
 */
package unnamed;

public final class EventForwarder extends BaseEventHandler {
	public final Callback3 imageCallback;
	public final Callback3 genericCallback;
	public final Action action;
	public final TaskScheduler scheduler;

	public EventForwarder(EventBus3 bus, Callback3 imageCallback, Callback3 genericCallback, Action action) {
		super(bus);
		this.imageCallback = imageCallback;
		this.genericCallback = genericCallback;
		this.action = action;
		this.scheduler = Schedulers.DEFAULT;
	}

	@Override
	public final void handle(Event3 event) {
		// An ImageEvent gets ImageEventHandler, and every other event goes to GenericEventHandler.
		if (event instanceof ImageEvent) {
			bus.dispatch(new ImageEventHandler((ImageEvent) event, imageCallback, genericCallback, action, scheduler));
		} else {
			bus.dispatch(new GenericEventHandler(event, imageCallback, genericCallback, action, scheduler));
		}
	}
}
