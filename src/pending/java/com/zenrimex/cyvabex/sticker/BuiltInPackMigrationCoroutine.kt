/*
 * Reads the bundled stickers.json asset, parses each entry into a sticker pack, fetches its cover
 * and saves it with a descending date, then runs migration cleanup on the IO dispatcher.
 */
package com.zenrimex.cyvabex.sticker

import kotlinx.coroutines.withContext
import org.json.JSONArray
import unnamed.ActivityThreadHelper
import unnamed.ApplicationScopes
import unnamed.IODispatcher
import unnamed.JsonHelper
import unnamed.CyvaBexLog
import unnamed.VipStatusHelper

/**
 * 执行内置贴纸组数据迁移（如果还没迁移过）- 协程版本
 */
suspend fun performBuiltInPackMigrationIfNeed() {
    try {
        val jsonArray =
            ActivityThreadHelper.getApplication().assets.open("stickers.json").bufferedReader()
                .use { it.readText() }
        val jsonArrayObject = JSONArray(jsonArray)
        // Dates count down by 1000 per index from length*1000: with 3 entries they are 3000, 2000,
        // 1000, so earlier entries get larger values.
        val dateBase = jsonArrayObject.length() * 1000L
        val length = jsonArrayObject.length()
        for (i in 0 until length) {
            val json = jsonArrayObject.getJSONObject(i)
            // Entries that fail to parse are skipped.
            val pack = JsonHelper.fromJsonClass(json.toString(), JTStoreStickerManager.ParsedStickerPack::class.java) ?: continue
            // The cover downloads before the VIP check, so membership-only packs get covers even
            // when not saved.
            downloadCoverThumbnail(pack)
            if (pack.membershipOnly && !VipStatusHelper.hasVipAccess()) continue
            val resultDate = dateBase - i * 1000L
            withContext(ApplicationScopes.dispatcher()) {
                saveStickerPack(pack, resultDate)
            }
        }
        withContext(IODispatcher.dispatcher) {
            cleanupStickerMigration()
        }
    } catch (e: Throwable) {
        // Any failure aborts the remaining entries and the cleanup, and is only logged.
        CyvaBexLog.errorWithThrowable("JTStoreStickerManager", "performBuiltInPackMigrationIfNeed fail", e)
    }
}
