/*
 * Runs MtcLibs.init on a background thread and lets callers wait for it by blocking on a latch or
 * suspending on a deferred; both are released when the thread ends, whether init succeeded or
 * threw.
 */
package com.zenrimex.cyvabex.initializer

import android.content.Context
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CompletableDeferred
import xh.Logger
import xj.MtcLibs

/**
 * MTC libs 初始化 - 提供后台启动与阻塞/挂起等待能力
 */
object JTMtcLibsInitializer {
    private const val TAG = "JTMtcLibsInitializer"
    private val latch = CountDownLatch(1)
    private val deferred = CompletableDeferred<Unit>()

    /**
     * 后台启动 MTC libs 初始化任务
     */
    fun startMtcLibsInit(context: Context) {
        val thread = Thread {
            try {
                MtcLibs.init(context)
                Logger.i(TAG, "mtc libs initialized")
                deferred.complete(Unit)
            } catch (throwable: Throwable) {
                Logger.e(TAG, "mtc libs init error", throwable)
                deferred.completeExceptionally(throwable)
            } finally {
                // Counting down in finally releases blocking waiters even when init throws, so
                // they cannot tell failure from success.
                latch.countDown()
            }
        }
        thread.name = TAG
        thread.isDaemon = false
        thread.start()
    }

    /**
     * 阻塞等待 MTC libs 初始化完成
     */
    @JvmStatic
    fun awaitMtcLibsInitBlocking() {
        try {
            latch.await()
        } catch (e: InterruptedException) {
            // Restores the interrupt flag; the method then returns although init may still be
            // running.
            Thread.currentThread().interrupt()
        }
    }

    /**
     * 协程挂起等待 MTC libs 初始化完成
     */
    suspend fun awaitMtcLibsInit() {
        // Rethrows the init throwable if init failed.
        deferred.await()
    }
}
