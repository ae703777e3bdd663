/*
 * Logs a failed unfinished-work check, sleeps attempt times 30 seconds capped at MAX_DELAY
 * (attempt 2 waits 60000 ms), then always returns true.
 */
package unnamed

class UnfinishedWorkRetry : suspend (RetryCollector, Throwable, Long) -> Boolean {

    override suspend fun invoke(
        collector: RetryCollector,
        cause: Throwable,
        attempt: Long
    ): Boolean {
        Logger2.get().log(UnfinishedWorkCheck.TAG, "Cannot check for unfinished work", cause)
        val delayTime = minOf(attempt * 30000L, UnfinishedWorkCheck.MAX_DELAY)
        Delays.delay(delayTime)
        return true
    }

}
