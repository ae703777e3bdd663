package unnamed

import com.hjq.toast.ToastUtils
import com.zenrimex.cyvabex.JApplication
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

    // Reports a failed request and delivers the pending result for its key. (R8 had merged a
    // Room transaction block into this class as mode 0; nothing in the program builds it, so it
    // is left out: ruling 11.)
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any): Any? {
        return when (mode) {
            else -> {
                val message = (error as Throwable).message
                // Only messages containing "Request failed!" go on to retry the request on the
                // dispatcher from ws.a(); any other error, or a null message, just shows the first
                // toast when showToast is set.
                if (message == null || !message.contains("Request failed!", false)) {
                    if (showToast) {
                        ToastUtils.show(JApplication.instance.getString(2132017530))
                    }
                } else {
                    withContext(ws.a()) { RequestRetry.retry(payload as String) }
                    if (showToast) {
                        ToastUtils.show(JApplication.instance.getString(2132017531))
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
