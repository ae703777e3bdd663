package com.zenrimex.cyvabex.sticker

/**
 * The sticker store's parsed packs: the JSON of a pack (the web page's addStickerPack body, the
 * built-in stickers.json) read with Gson, with the members that the pack's Realm builders use.
 */
class JTStoreStickerManager {

    /**
     * Every parameter has a default, so Kotlin gives the class a no-argument constructor; Gson
     * uses it, and fields missing from the JSON keep these defaults instead of null.
     */
    class ParsedStickerPack(
        val contentId: String = "",
        val coverUrl: String? = null,
        val coverThumbnailUrl: String? = null,
        val names: Map<String, String> = emptyMap(),
        val items: List<ParsedStickerItem> = emptyList(),
        @JvmField val membershipOnly: Boolean = false,
    )

    /**
     * Built the same way as the pack, so a missing md5 or fileUrl reads as "".
     */
    class ParsedStickerItem(
        val itemId: String? = null,
        val md5: String = "",
        val fileName: String? = null,
        val fileUrl: String = "",
        val thumbnailUrl: String? = null,
        val suffix: String? = null,
        val width: Int = 0,
        val height: Int = 0,
        val length: Long = 0L,
        val names: Map<String, String> = emptyMap(),
    )
}
