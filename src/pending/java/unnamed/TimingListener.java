/*
 * Callback contract for seeks, time updates and position changes; only the position check returns
 * a result.
 */
package unnamed;

public interface TimingListener {
   void onSeek(int index, long positionUs);

   void onTimeUpdate(long timeUs);

   boolean onPositionChanged(ReaderInput input, long positionUs);
}
