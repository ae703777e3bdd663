/*
 * Watches whether playback sits at the end of the current content period or ad without advancing,
 * and reports it as stuck. While playback is short of the end, it posts message 3 timed for when
 * the end should be reached at the current speed. Once at or past the end, it records the period
 * and ad indices and posts a recheck after intervalMs. If the same state holds for that long, it
 * dispatches a StuckPlaybackException.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class PositionChecker {
  public final PlayerComponents holder;
  public final int intervalMs;
  public boolean pending;
  public long lastCheckElapsedMs;
  public Object lastPeriodUid;
  public int lastAdGroupIndex;
  public int lastAdIndex;

  public PositionChecker(PlayerComponents player, int i) {
    holder = player;
    intervalMs = i;
  }

  public final void schedulePositionCheck() {
    // -9223372036854775807 (Long.MIN_VALUE + 1) marks a position or duration as unknown; both stay
    // so for an empty timeline with no ad playing.
    long cur = -9223372036854775807L;
    long durationMs = -9223372036854775807L;
    Timeline timeline;
    Object periodUid;
    // Gather info about the current playing period to calculate time until the end.
    Player player = (Player) holder.player;
    TimelinePeriod period = (TimelinePeriod) holder.period;
    HandlerHolder3 handler = (HandlerHolder3) holder.handler;

    Timeline currentTimeline = player.getCurrentTimeline();
    if (currentTimeline.isEmpty()) {
      periodUid = null;
      timeline = currentTimeline;
    } else {
      int periodIndex = player.getCurrentPeriodIndex();
      periodUid = currentTimeline.getUidOfPeriod(periodIndex);
      timeline = currentTimeline;
    }

    int currentAdGroupIndex = player.getCurrentAdGroupIndex();
    int currentAdIndex = player.getCurrentAdIndexInAdGroup();
    long currentPositionMs = player.getCurrentPosition();
    // For content, the position is made relative to the period start and compared with the period
    // duration; during an ad, the player's duration and raw position are used.
    if (periodUid != null && currentAdGroupIndex == -1) {
      timeline.getPeriodByUid(periodUid, period);
      long currentPeriodPositionMs = currentPositionMs - AudioMath.usToMs(period.positionInWindowUs);
      cur = currentPeriodPositionMs;
      durationMs = AudioMath.usToMs(period.durationUs);
    } else if (currentAdGroupIndex != -1) {
      durationMs = player.getDuration();
      cur = currentPositionMs;
    }

    boolean isPlaying = player.isPlaying();
    if (!isPlaying || durationMs == -9223372036854775807L || cur < durationMs) {
      handler.removeMessages(3);
      if (isPlaying && durationMs != -9223372036854775807L) {
        player.verifyApplicationThread();
        float speed = player.playbackInfo.playbackParameters.speed;
        // Wall time to reach the end at the current speed, rounded up: a 10000 ms duration, 7000
        // ms position and speed 2.0 give 1500 ms.
        int delayMs = (int) Math.ceil((double) ((float) (durationMs - cur) / speed));
        handler.handler.sendEmptyMessageDelayed(3, (long) delayMs);
      }

      // Clearing pending means the next arrival at the end starts a fresh interval instead of
      // continuing an old one.
      this.pending = false;
      return;
    }

    Clock clock = (Clock) holder.clock;
    clock.getClass();
    long elapsedRealtimeMs = SystemClock.elapsedRealtime();
    boolean sameState = this.pending
        && Objects.equals(periodUid, this.lastPeriodUid)
        && currentAdGroupIndex == this.lastAdGroupIndex && currentAdIndex == this.lastAdIndex;
    if (sameState) {
      // Same period and ad are still at the end, but the interval has not elapsed yet, so nothing
      // is reported.
      if (elapsedRealtimeMs - this.lastCheckElapsedMs < (long) this.intervalMs) {
        return;
      }

      // Playback has stayed at the end position for the whole interval: report it.
      EventDispatcher dispatcher = (EventDispatcher) holder.dispatcher;
      StuckPlaybackException exception = new StuckPlaybackException(3, this.intervalMs);
      dispatcher.target.dispatch(new EventWrapper(2, exception, 1003));
      return;
    }

    this.pending = true;
    this.lastCheckElapsedMs = elapsedRealtimeMs;
    this.lastPeriodUid = periodUid;
    this.lastAdGroupIndex = currentAdGroupIndex;
    this.lastAdIndex = currentAdIndex;
    handler.removeMessages(3);
    handler.handler.sendEmptyMessageDelayed(3, (long) this.intervalMs);
  }
}
