package com.zenrimex.cyvabex.http

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import unnamed.ServerTimeSync

/**
 * The server clock that API requests are stamped with. Until ServerTimeSync has synced with the
 * server, transformer() syncs it before the request goes out; the device clock stands in while a
 * sync fails.
 */
object ApiTimestamp {

    @JvmStatic
    fun getTimestamp(): Long = ServerTimeSync.getServerTimeMillis()

    val timestamp: Long
        /**
         * JvmName keeps this getter's JVM signature apart from getTimestamp() above.
         */
        @JvmName("timestamp") get() = getTimestamp()

    @JvmStatic
    fun <T> transformer(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        Observable.fromCallable {
            synchronized(ServerTimeSync.LOCK) {
                // A value of 0 or below means no sync yet. The lock makes concurrent first
                // requests sync only once.
                if (ServerTimeSync.serverTimeAtSync <= 0) {
                    // A failed sync is swallowed, so the request still goes out with the device
                    // clock.
                    runCatching { ServerTimeSync.syncServerTime() }
                }
            }
            true
        }.flatMap { upstream }
    }
}
