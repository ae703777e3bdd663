/*
 * Drives a voice-record time view with a ticker channel. It calls onTick with the current time
 * once at the start, then on each interval until the tick budget runs out or the view drops its
 * ticker.
 */
package unnamed

import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordTimeView
import kotlinx.coroutines.channels.ticker

suspend fun countVoiceRecordTicks(
    getCurrentTime: () -> Long,
    totalDuration: Long,
    tickInterval: Long,
    onTick: (Long) -> Unit,
    recordTimeView: JTIMVoiceRecordTimeView
) {
    val startTime = getCurrentTime()
    val remaining = totalDuration - startTime
    val maxTicks = remaining / tickInterval
    // For example, totalDuration 60000, a start of 12500 and an interval of 1000 give a budget of
    // 47 ticks after a first delay of 500, so later ticks fall on whole intervals.
    val initialDelay = remaining % tickInterval

    onTick(startTime)
    val state = BufferCursor(0)
    recordTimeView.cancelTimer()

    val timerChannel = ticker(tickInterval, initialDelay)
    recordTimeView.ticker = timerChannel

    for (tick in timerChannel) {
        if (state.value > maxTicks) {
            recordTimeView.cancelTimer()
            return
        }

        // Stop once the view has released the ticker.
        if (recordTimeView.ticker == null) {
            return
        }

        onTick(getCurrentTime())
        state.value += 1L
    }
}
