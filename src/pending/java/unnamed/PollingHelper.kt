package unnamed

object PollingHelper {
    const val initialValue = 0

    // Keeps reading events until every pointer in one of them passes the check.
    suspend fun awaitValidResult(block: Request, pass: EventPass): PointerChange {
        // Loops with no exit other than a passing event, so it suspends until one arrives or the
        // coroutine is cancelled.
        while (true) {
            val event = block.awaitEvent(pass)
            if (allSucceeded(event)) {
                return event.pointers[0]
            }
        }
    }

    fun allSucceeded(event: TouchActionClassifier): Boolean {
        // An event with no pointers passes, and then reading the first pointer would throw.
        for (i in event.pointers.indices) {
            if (!CounterMath.isUploadOnly(event.pointers[i])) {
                return false
            }
        }
        return true
    }
}
