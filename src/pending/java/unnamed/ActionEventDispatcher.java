/*
 * Wraps each incoming Event3 in a new event object and registers it on the bus held by the
 * superclass. Type 0 makes an ActionEvent, and any other type makes a SnapCountDownEvent.
 */
package unnamed;

public final class ActionEventDispatcher extends BaseEventHandler {
    public final int type;

    public ActionEventDispatcher(EventBus3 bus, int n) {
        super(bus);
        this.type = n;
    }

    @Override
    public final void dispatch(Event3 event) {
        switch (type) {
            case 0:
                ActionEvent event2 = new ActionEvent(event);
                bus.register(event2);
                break;
            default:
                SnapCountDownEvent snapCountDownEvent = new SnapCountDownEvent(event);
                bus.register(snapCountDownEvent);
                break;
        }
    }
}
