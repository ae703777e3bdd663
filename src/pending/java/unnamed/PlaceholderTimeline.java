/*
 * Wraps a timeline and hides one real period uid behind a shared placeholder object, and one
 * window uid behind Window2.SINGLE_WINDOW_UID. Outgoing uids are swapped to the placeholder and
 * incoming lookups are swapped back. So getIndexOfPeriod(getUidOfPeriod(i)) still returns the
 * delegate's index for i.
 */
package unnamed;

import java.util.Objects;

public final class PlaceholderTimeline extends ForwardingTimeline {

    /**
     * A single instance shared by every PlaceholderTimeline and compared with equals.
     */
    public static final Object placeholderUid = new Object();

    public final Object placeholderWindowId;
    public final Object periodUid;

    public PlaceholderTimeline(Timeline timeline, Object windowUid, Object periodUid) {
        super(timeline);
        this.placeholderWindowId = windowUid;
        this.periodUid = periodUid;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        if (placeholderUid.equals(uid)) {
            Object realUid = this.periodUid;
            // With a null periodUid, the placeholder itself is passed to the delegate unchanged.
            if (realUid != null) {
                uid = realUid;
            }
        }
        return delegate.getIndexOfPeriod(uid);
    }

    @Override
    public final Period getPeriod(int i, Period period, boolean setIds) {
        delegate.getPeriod(i, period, setIds);
        // The uid is replaced only when setIds is true; otherwise the delegate's period is
        // returned as filled.
        if (Objects.equals(period.uid, periodUid) && setIds) {
            period.uid = placeholderUid;
        }
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        Object uid = delegate.getUidOfPeriod(i);
        if (Objects.equals(uid, periodUid)) {
            return placeholderUid;
        }
        return uid;
    }

    @Override
    public final Window2 getWindow(int i, Window2 window, long j) {
        delegate.getWindow(i, window, j);
        // This replaces only the window uid; other window fields stay as the delegate set them.
        if (Objects.equals(window.uid, placeholderWindowId)) {
            window.uid = Window2.SINGLE_WINDOW_UID;
        }
        return window;
    }
}
