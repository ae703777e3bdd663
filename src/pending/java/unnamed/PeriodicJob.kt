/*
 * Runs, with a ScopeHolder as receiver, the PeriodicTicks loop matching its mode: fixed period or
 * fixed delay. The initial delay, the period and the holder's channel are passed on.
 */
package unnamed

internal class PeriodicJob(
    private val type: ScheduleMode,
    private val initialDelay: Long,
    private val period: Long
) {
    suspend operator fun ScopeHolder.invoke() {
        when (type) {
            ScheduleMode.FIXED_PERIOD -> {
                PeriodicTicks.runFixedPeriod(
                    initialDelay,
                    period,
                    channel
                )
            }

            ScheduleMode.FIXED_DELAY -> {
                PeriodicTicks.runFixedDelay(
                    initialDelay,
                    period,
                    channel
                )
            }
        }
    }
}
