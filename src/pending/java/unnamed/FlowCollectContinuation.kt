/*
 * Collects one of two BleConnectionManager flows into a CollectorWrapper around source: kind 0
 * takes the connection flow tagged 0, and any other kind takes the command flow tagged 1. run
 * suspends until that flow ends.
 */
package unnamed

class FlowCollectContinuation(
    private val kind: Int,
    private val source: FlowReceiver
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                BleConnectionManager.createConnectionFlow()
                    .collect(CollectorWrapper(source, 0))
            }
            else -> {
                BleConnectionManager.createCommandFlow()
                    .collect(CollectorWrapper(source, 1))
            }
        }
    }
}
