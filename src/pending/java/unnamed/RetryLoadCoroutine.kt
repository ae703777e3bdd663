package unnamed

import java.io.Serializable
import kotlinx.coroutines.withContext

class RetryLoadCoroutine private constructor(
    private val mode: Int,
    private var error: Serializable?,
    private val showToast: Boolean,
    private var requestKey: Any?,
    private val payload: Any?,
    private val callback: Any?,
) {

    constructor(
        error: Throwable,
        showToast: Boolean,
        requestKey: String,
        requestUrl: String,
        listener: ResultListener,
    ) : this(1, error, showToast, requestKey, requestUrl, listener)

    constructor(
        database: TransactionDatabase,
        block: Function1<Any?, Any?>,
        returnEarly: Boolean,
    ) : this(0, null, returnEarly, null, database, block)

    // mode 0: hands the transaction's connection to the block.
    // mode 1: reports a failed request and delivers the pending result for its key.
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any): Any? {
        return when (mode) {
            // Mode 0 comes from the database constructor, where the payload and callback fields
            // hold the database and the block.
            0 -> {
                (callback as Function1<Any?, Any?>).invoke((receiver as PooledTransaction).connection())
            }

            else -> {
                val message = (error as Throwable).message
                // Only messages containing "Request failed!" go on to retry the request on the
                // dispatcher from ws.a(); any other error, or a null message, just shows the first
                // toast when showToast is set.
                if (message == null || !message.contains("Request failed!", false)) {
                    if (showToast) {
                        ToastHelper.show(2132017530)
                    }
                } else {
                    withContext(ws.a()) { RequestRetry.retry(payload as String) }
                    if (showToast) {
                        ToastHelper.show(2132017531)
                    }
                }
                // The pending callback is removed whatever the outcome, so each key is delivered
                // once; a key with nothing pending delivers nothing.
                val pending = PendingRequests.callbacks.remove(requestKey as String)
                if (pending != null) {
                    ListenerDispatch.deliver(callback as ResultListener, pending)
                }
                Unit
            }
        }
    }
}
