package unnamed;

public final class Dispatcher2 {
    public final int mode;

    public Dispatcher2(int i) {
        this.mode = i;
    }

    public final void dispatch(DispatchTarget target, Object obj, DispatchSink sink) {
        switch (this.mode) {
            case 0:
                return;
            default:
                // Past a nesting depth of 20 the event is handed to the sink instead of delivered directly
                if (target.checkDepth && ((DispatchDepth) DispatchDepth.CURRENT.get()).depth > 20) {
                    sink.schedule(obj, target.key);
                    return;
                }
                target.deliver(obj, sink);
                return;
        }
    }

    private final void handle(DispatchTarget target, Object obj, DispatchSink sink) {
    }
}
