package com.zenrimex.cyvabex.sticker

import kotlinx.coroutines.withContext
import unnamed.ApplicationScopes
import unnamed.JsonHelper
import unnamed.CyvaBexLog

/**
 * 增加新的贴纸组 - 协程版本
 */
suspend fun addStickerPack(packJson: String) {
    try {
        // Unparseable JSON returns quietly; nothing is loaded or downloaded.
        val parsedPack = JsonHelper.fromJsonClass(packJson, JTStoreStickerManager.ParsedStickerPack::class.java) ?: return
        // Loading runs on the application dispatcher; a null store stops before cover download and
        // file reporting.
        val store = withContext(ApplicationScopes.dispatcher()) {
            loadStickerPack(parsedPack)
        } ?: return
        downloadCoverThumbnail(parsedPack)
        reportMissingFiles(store)
    } catch (t: Throwable) {
        CyvaBexLog.errorWithThrowable("JTStoreStickerManager", "addStickerPack fail", t)
    }
}
