package com.zenrimex.cyvabex.sticker

import com.zenrimex.cyvabex.utils.LogUtils
import kotlinx.coroutines.withContext
import unnamed.ApplicationScopes
import unnamed.JsonHelper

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
        LogUtils.e("JTStoreStickerManager", "addStickerPack fail", t)
    }
}
