package unnamed

import com.hjq.toast.ToastUtils
import com.zenrimex.cyvabex.JApplication
import java.io.Serializable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import zlc.season.rxdownload4.manager.TaskManager
import com.cyvabex.R

class RetryLoadCoroutine private constructor(
    private val mode: Int,
    private var error: Serializable?,
    private val showToast: Boolean,
    private var requestKey: Any?,
    private val payload: Any?,
    private val callback: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(
        error: Throwable,
        showToast: Boolean,
        requestKey: String,
        requestUrl: String,
        manager: TaskManager,
    ) : this(1, error, showToast, requestKey, requestUrl, manager)

    // Reports a failed request and delivers the pending result for its key. (R8 had merged a
    // Room transaction block into this class as mode 0; nothing in the program builds it, so it
    // is left out.)
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            else -> {
                val message = (error as Throwable).message
                // Only messages containing "Request failed!" go on to retry the request on the IO
                // dispatcher; any other error, or a null message, just shows the first
                // toast when showToast is set.
                if (message == null || !message.contains("Request failed!", false)) {
                    if (showToast) {
                        ToastUtils.show(JApplication.instance.getString(R.string.retry_load_coroutine))
                    }
                } else {
                    // RequestRetry.retry exists in no form; body written from its site: the refused
                    // request is made again (the task manager's start, on the IO dispatcher).
                    withContext(Dispatchers.IO) { (callback as TaskManager).start() }
                    if (showToast) {
                        ToastUtils.show(JApplication.instance.getString(R.string.with_context_retry_load_coroutine))
                    }
                }
                // The pending callback is removed whatever the outcome, so each key is delivered
                // once; a key with nothing pending delivers nothing.
                // The registry is DownloadUtils' (by URL); letting go of the subscription is the
                // task manager's dispose, as DownloadStateTracker's stop branch does.
                val pending = DownloadUtils.downloadTasks.remove(requestKey as String)
                if (pending != null) {
                    (callback as TaskManager).dispose(pending)
                }
            }
        }
    }
}
