package unnamed

import android.text.TextUtils
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 格式化字符串 添加横杠
 *
 * @param text 输入的字符串
 * @return 格式化后的字符串 如：123-1234-4321
 */
fun insertDashes(text:CharSequence?): String {
    if (TextUtils.isEmpty(text)){
        return "";
    }
    val temp=StringBuilder();
    var i = 0
    while (i < text!!.length) {
        // Positions 3 and 7 are kept even when they already hold a dash; dashes elsewhere are
        // dropped.
        if (i == 3 || i == 7 || text[i] != '-') {
            temp.append(text[i]);

            // Puts a dash before the 4th and 8th kept characters, e.g. "12345678" becomes
            // "123-4567-8".
            if (temp.length == 4 || temp.length == 8) {
                if (temp[temp.length - 1] != '-') temp.insert(temp.length - 1,'-')
            }
        }
        i++
    }
    // A dash left at the end, as from input "123-", is removed.
    if (temp.isNotEmpty() && temp[temp.length - 1] == '-') temp.deleteCharAt(temp.length - 1);
    return temp.toString();
}

fun <T> startTimeoutCoroutine(coroutine: TimeoutJob, block: suspend TaskScope.() -> T): Any? {
    val disposable = CoroutineDelayer.delayOf(coroutine.continuation.context)
        .scheduleTimeout(coroutine.time, coroutine, coroutine.context)
    // The scheduled timeout is disposed when the coroutine completes, so it cannot fire
    // afterwards.
    CompletionHooks.register(coroutine, true, DisposeHandler(disposable, 0))
    return UndispatchedStart.start(coroutine, false, coroutine, block)
}


public suspend fun <T> withTimeoutNanos(timeMillis: Long, block: suspend TaskScope.() -> T): T {
    // A zero or negative limit fails at once without running the block.
    if (timeMillis <= 0L) throw WrappedException("Timed out immediately", null)
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        startTimeoutCoroutine(TimeoutJob(timeMillis, uCont), block)
    }
}


public suspend fun <T> withTimeoutMillis(timeout: Long, block: suspend TaskScope.() -> T): T {
    return withTimeoutNanos(CoroutineDelayer.toDelayMillis(timeout), block)
}

public suspend fun <T> withTimeoutOrNull(
    timeMillis: Long, block: suspend TaskScope.() -> T
): T? {
    // A zero or negative limit returns null without running the block.
    if (timeMillis <= 0L) return null
    // only a timeout raised by this call's own coroutine turns into null
    val coroutineRef = ValueRef(0)
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val coroutine = TimeoutJob(timeMillis, uCont)
            coroutineRef.value = coroutine
            startTimeoutCoroutine(coroutine, block)
        }
    } catch (e: WrappedException) {
        // A timeout from a nested call with its own coroutine is passed on rather than turned into
        // null.
        if (e.coroutine !== coroutineRef.value) throw e
        return null
    }
}
