package unnamed

import java.util.concurrent.CancellationException

class CloseAndAwait(val channel: SileroVadRuntime) {

    /** Requests close and awaits the outcome; any failure other than cancellation counts as quarantined. */
    suspend fun closeOutcome(): LidCloseOutcome {
        return try {
            channel.requestClose()
            channel.awaitClosed() as LidCloseOutcome
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            LidCloseOutcome.QUARANTINED
        }
    }

    /** Await without issuing close. */
    suspend fun awaitOnly() = channel.awaitClosed()
}
