/*
 * When run, reads the track count of the owner's slot at index, creates a segment from the owner's
 * reporter, and reports code 1033 with a SegmentEvent of segment, index, count and flag.
 */
package unnamed;

public final class DelayedCallback implements Runnable {
    public final TrackHost owner;
    public final int index;
    public final boolean flag;


    public DelayedCallback(TrackHost owner, int index, boolean flag) {
        this.owner = owner;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final void run() {
        Reporter reporter = owner.reporter;
        Slot[] slots = owner.slots;
        Slot slot = slots[index];
        int trackCount = ((SlotPayload) slot.payload).trackCount;
        SegmentPair segment = reporter.createSegment();
        reporter.report(segment, 1033, new SegmentEvent(segment, index, trackCount, flag));
    }
}
