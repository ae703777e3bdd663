/*
 * Starts Realm.init on its own non-daemon thread and offers a blocking latch wait for Java callers
 * and a suspending wait on a deferred for coroutines.
 */
package com.zenrimex.cyvabex.initializer

import android.content.Context
import io.realm.Realm
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CompletableDeferred
import xh.Logger

/**
 * Realm 初始化 - 提供后台启动与阻塞/挂起等待能力
 */
object JTRealmInitializer {

    private const val TAG = "JTRealmInitializer"

    private val latch = CountDownLatch(1)
    private val deferred = CompletableDeferred<Unit>()

    /**
     * 后台启动 Realm 初始化任务
     */
    fun startRealmInit(context: Context) {
        val thread = Thread {
            try {
                Realm.init(context)
                Logger.i(TAG, "realm initialized")
                deferred.complete(Unit)
            } catch (throwable: Throwable) {
                Logger.e(TAG, "realm init error", throwable)
                // Completing exceptionally makes awaitRealmInit rethrow this throwable, while the
                // blocking wait just returns.
                deferred.completeExceptionally(throwable)
            } finally {
                // In finally, so a throwing init still opens the latch and blocking callers are
                // not left waiting.
                latch.countDown()
            }
        }
        thread.name = TAG
        thread.isDaemon = false
        thread.start()
    }

    /**
     * 阻塞等待 Realm 初始化完成
     */
    @JvmStatic
    fun awaitRealmInitBlocking() {
        try {
            latch.await()
        } catch (e: InterruptedException) {
            // Re-sets the interrupt flag; returning here does not mean Realm is ready.
            Thread.currentThread().interrupt()
        }
    }

    /**
     * 协程挂起等待 Realm 初始化完成
     */
    suspend fun awaitRealmInit() {
        deferred.await()
    }
}
