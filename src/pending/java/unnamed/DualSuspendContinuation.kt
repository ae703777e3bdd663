/*
 * Awaits the owner's refresh, and every kind takes this same path.
 */
package unnamed

class DualSuspendContinuation(private val owner: RuntimeHandle, private val kind: Int) {
    suspend fun await() {
        when (kind) {
            0 -> owner.refresh()
            else -> owner.refresh()
        }
    }
}
