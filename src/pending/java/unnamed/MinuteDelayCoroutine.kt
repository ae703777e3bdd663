/*
 * Suspends for the given minutes, so 2 gives 120000 ms, then runs onMinutesElapsed on the main
 * dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun minuteDelayCoroutine(minutes: Int) {
    delay(minutes * 60000L)

    withContext(Dispatchers.Main) {
        onMinutesElapsed()
    }
}
