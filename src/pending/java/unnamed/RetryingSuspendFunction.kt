package unnamed

import java.util.concurrent.CancellationException

class RetryingSuspendFunction {

    /** Runs the task while the context stays active, waiting for the final pass after each run. */
    suspend fun retryInvoke(context: CoroutineContext2, task: LoggerEntry, scope: LaunchCallback) {
        // Each pass waits for the final-pass release before the next run, so a task never runs
        // twice for one gesture.
        while (ExceptionUtils.isActive(context)) {
            try {
                task.invoke(scope)
                GestureAwaits.awaitRelease(scope, PointerPass.Final)
            } catch (e: CancellationException) {
                // Cancellation ends the loop only when the context itself is no longer active;
                // cancellation from inside the task is absorbed and the loop waits for release.
                if (!ExceptionUtils.isActive(context)) {
                    throw e
                }
                GestureAwaits.awaitRelease(scope, PointerPass.Final)
            }
        }
    }

    /** Emits each value the function returns until it returns null. */
    suspend fun emitAll(function: () -> Any?, collector: ProducerSink) {
        while (true) {
            // A null return ends the stream, so null can never be emitted as a value.
            val entry = function.invoke() ?: break
            collector.emit(entry)
        }
    }
}
