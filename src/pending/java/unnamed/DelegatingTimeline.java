/*
 * Abstract timeline that forwards every query to a wrapped timeline. Window and period counts and
 * window navigation are final, so a subclass cannot change them. getIndexOfPeriod, getPeriod,
 * getUidOfPeriod and getWindow can be overridden to change how period identity or window and
 * period contents are reported, while the structure stays that of the delegate.
 */
package unnamed;

public abstract class DelegatingTimeline extends MediaTimeline {
    /**
     * Supplies every answer that a subclass does not override; it is fixed at construction.
     */
    public final MediaTimeline delegate;

    public DelegatingTimeline(MediaTimeline delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return this.delegate.getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return this.delegate.getIndexOfPeriod(uid);
    }

    @Override
    public final int getLastWindowIndex(boolean shuffleModeEnabled) {
        return this.delegate.getLastWindowIndex(shuffleModeEnabled);
    }

    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return this.delegate.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
    }

    @Override
    public TimelinePeriod getPeriod(int windowIndex, TimelinePeriod period, boolean setIds) {
        return this.delegate.getPeriod(windowIndex, period, setIds);
    }

    @Override
    public final int getPeriodCount() {
        return this.delegate.getPeriodCount();
    }

    @Override
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return this.delegate.getPreviousWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return this.delegate.getUidOfPeriod(periodIndex);
    }

    @Override
    public Window2 getWindow(int windowIndex, Window2 window, long defaultPositionProjectionUs) {
        return this.delegate.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public final int getWindowCount() {
        return this.delegate.getWindowCount();
    }
}
