/*
 * Callback contract for insertions, removals, range changes, node attachment, emitted values,
 * flushing, finishing and release.
 */
package unnamed;

public interface EventSink {
    void onItemInserted(int i, Object obj);

    void onItemRemoved(int i, Object obj);

    void onNodeAttached(Object obj, Combiner combiner);

    void onRangeChanged(int i, int i2, int i3);

    void onRangeRemoved(int i, int i2);

    void onFlush();

    void onEmit(Object value);

    void onFinished();

    void onRelease();
}
