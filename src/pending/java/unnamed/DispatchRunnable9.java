/*
 * Records one event against the dispatcher stored in owner.second: mode 0 records code 1032 with a
 * SegmentEvent tagged 24, and any other mode records code 1031 tagged 20. Each run calls
 * beginSegment on the host's event store and passes the returned segment both to record and to the
 * event.
 */
package unnamed;

public final class DispatchRunnable9 implements Runnable {
    public final MultiStateHolder owner;
    public final ConstantsHolder callback;
    public final int mode;

    public DispatchRunnable9(MultiStateHolder owner, ConstantsHolder callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int ord = mode;
        ConstantsHolder ident = callback;
        MultiStateHolder holder = owner;

        // Only 0 is special; modes 1, 2 or negative all take the default branch.
        switch (ord) {
            case 0:
                EventDispatcher eventDispatcher = (EventDispatcher) holder.second;
                String tag = TimeUtil.TAG;

                EventStore store = eventDispatcher.host.events;
                SegmentPair segment = store.beginSegment();
                store.record(segment, 1032, new SegmentEvent(segment, ident, 24));
                break;

            default:
                EventDispatcher eventDispatcher2 = (EventDispatcher) holder.second;
                String tag2 = TimeUtil.TAG;

                EventStore store2 = eventDispatcher2.host.events;
                SegmentPair segment2 = store2.beginSegment();
                store2.record(segment2, 1031, new SegmentEvent(segment2, ident, 20));
                break;
        }
    }
}
