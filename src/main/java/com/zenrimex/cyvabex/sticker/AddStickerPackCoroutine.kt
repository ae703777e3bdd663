/*
 * Parses a sticker pack from JSON, loads it on the Realm executor, then downloads its cover
 * thumbnail and reports missing files, in that order.
 */
package com.zenrimex.cyvabex.sticker

import com.zenrimex.cyvabex.realm.RealmTask
import com.zenrimex.cyvabex.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import unnamed.JsonHelper
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 增加新的贴纸组 - 协程版本
 */
suspend fun addStickerPack(packJson: String) {
    try {
        // A failed parse ends quietly with nothing loaded.
        val parsedPack = JsonHelper.fromJsonClass(packJson, JTStoreStickerManager.ParsedStickerPack::class.java) ?: return
        // Loading runs on the Realm thread (StickerPackLoadCoroutine kind 0); a null store stops
        // before cover download and file reporting.
        @Suppress("UNCHECKED_CAST")
        val store = withContext(
            RealmTask.getDefaultExecutor().asCoroutineDispatcher(),
            StickerPackLoadCoroutine(parsedPack, null, 0) as suspend CoroutineScope.() -> ROStickerPack?
        ) ?: return
        // Each call either returns at once or suspends until it resumes the continuation it is
        // given, so reporting starts only after the cover step.
        suspendCoroutineUninterceptedOrReturn<Any?> { StickerPackRealm.downloadCoverThumbnail(parsedPack, it) }
        suspendCoroutineUninterceptedOrReturn<Any?> { StickerPackRealm.reportMissingFiles(store, it) }
    } catch (t: Throwable) {
        // Any failure, including from the cover or report steps, is logged and not rethrown.
        LogUtils.e("JTStoreStickerManager", "addStickerPack fail", t)
    }
}
