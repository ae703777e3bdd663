/*
 * Sums optional telemetry durations and the run time of timed blocks, then reports them together
 * with the time elapsed since startTick. Each total stays null until a first value arrives.
 * owner.clock must return non-null, or the !! throws.
 */
package unnamed

class UsageTracker(
    val owner: Clock2,
    val startTick: Long,
) {
    var totalBytesIn: Long? = null
    var totalBytesOut: Long? = null
    var lastBytesIn: Long? = null
    var lastBytesOut: Long? = null
    var totalPackets: Long? = null
    var elapsedTotal: Long? = null

    /**
     * Each sum skips nulls, so a null value leaves the total alone. For example, the values null,
     * 5, null and 3 leave the total at null, 5, 5 and then 8.
     */
    fun accumulate(audioFrame: SessionProcessingTelemetry) {
        val a = audioFrame.audioIngestionMillis
        totalBytesIn = if (totalBytesIn == null) a else if (a != null) a + (totalBytesIn as Long) else totalBytesIn
        val b1 = audioFrame.vadMillis
        totalBytesOut = if (totalBytesOut == null) b1 else if (b1 != null) b1 + (totalBytesOut as Long) else totalBytesOut
        val c1 = audioFrame.nlpMillis
        totalPackets = if (totalPackets == null) c1 else if (c1 != null) c1 + (totalPackets as Long) else totalPackets
    }

    /**
     * If block throws, nothing is added to elapsedTotal.
     */
    suspend fun runTimed(block: suspend () -> Unit) {
        val t = owner.clock.invoke().let { it!! }
        block.invoke()
        val dt = Clock2.elapsedMillis(t, owner.clock.invoke().let { it!! })
        elapsedTotal = if (elapsedTotal == null) dt else dt + (elapsedTotal as Long)
    }

    fun snapshot(): UsageSnapshot {
        val now = owner.clock.invoke().let { it!! }
        val elapsed = Clock2.elapsedMillis(startTick, now)
        return UsageSnapshot(
            elapsed,
            totalBytesIn,
            totalBytesOut,
            lastBytesIn,
            lastBytesOut,
            totalPackets,
            elapsedTotal,
        )
    }
}
