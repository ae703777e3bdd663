/*
 * Times and reports each RPC: getNewCookie issues an id, start records the elapsed-realtime start
 * under it and tracks an rpc event, and startOk or startFail remove that start time and track an
 * rpcResult event with the duration. start must run before either result call for the same cookie,
 * since both read and remove the entry it stored.
 */
package com.zenrimex.cyvabex.http

import android.os.SystemClock
import android.util.SparseArray
import com.zenrimex.cyvabex.events.Tracker
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.TimeUtils
import com.cyvabex.ui.MtcDelegate
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

class ApiTracker {
    companion object {
        /**
         * Guards sStartTimeMillis, because SparseArray is not thread-safe and requests may start
         * and finish on different threads.
         */
        private val sLock = Object()
        private val sCookieKey = AtomicInteger(1)
        private val sStartTimeMillis = SparseArray<Long>(20)

        /**
         * Counts up from 1 across the process, so concurrent calls get distinct cookies.
         */
        fun getNewCookie() = sCookieKey.getAndIncrement()

        fun put(cookie: Int) {
            synchronized(sLock) {
                sStartTimeMillis.put(cookie, SystemClock.elapsedRealtime())
            }
        }

        fun getAndRemove(cookie: Int): Long {
            return synchronized(sLock) {
                val startTimeMillis = sStartTimeMillis[cookie]
                sStartTimeMillis.remove(cookie)
                startTimeMillis
            }
        }

        fun start(cookie: Int, name: String, type: String, body: String?, vararg headersAndValues: String) {
            LogUtils.d("JusHttp", "$name($cookie): body=$body, headers=${headersAndValues.contentToString()}")
            put(cookie)
            Tracker.track("rpc", "name", name, "type", type)
        }

        fun startOk(cookie: Int, name: String, type: String, response: String) {
            LogUtils.d("JusHttp", "$name($cookie)ok: response=$response")
            // The duration is capped at 300 after milli2Secs converts the elapsed milliseconds;
            // any larger result is reported as 300.
            Tracker.track("rpcResult", "name", name, "type", type, "result", "ok",
                    "duration", min(300, TimeUtils.milli2Secs(SystemClock.elapsedRealtime() - getAndRemove(cookie))).toString()
            )
        }

        fun startFail(cookie: Int, name: String, type: String, tr: Throwable) {
            LogUtils.d("JusHttp", "$name($cookie)fail: tr=${tr.message}")
            Tracker.track("rpcResult", "name", name, "type", type, "result", "fail",
                    "duration", min(300, TimeUtils.milli2Secs(SystemClock.elapsedRealtime() - getAndRemove(cookie))).toString(),
                    "net", getNet(), "reason", MtcException.getErrorMsg(tr)
            )
        }

        fun getNet(): String {
            // Codes without a label are reported as their number, e.g. 5 becomes "5".
            return when (val net = MtcDelegate.getNet()) {
                -2 -> "unavailable"
                256 -> "wifi"
                0 -> "mobile"
                -1 -> "unknown"
                else -> net.toString()
            }
        }
    }
}
