/*
 * Turns a level into replay-cache commands: a positive level emits START; otherwise STOP, a wait
 * of stopDelay and STOP_AND_RESET_REPLAY_CACHE follow, with STOP and the wait skipped unless
 * stopDelay is positive.
 */
package unnamed

class StartStopCollector(private val owner: SharingPolicy) {

    suspend fun invoke(collector: CommandCollector, level: Int) {
        val delayDuration = owner.stopDelay
        if (level > 0) {
            collector.emit(ReplayCacheAction.START)
        } else {
            SmsVerifier.delayNanos(0L)
            if (delayDuration > 0L) {
                collector.emit(ReplayCacheAction.STOP)
                SmsVerifier.delayNanos(delayDuration)
            }
            collector.emit(ReplayCacheAction.STOP_AND_RESET_REPLAY_CACHE)
        }
    }
}
