/*
 * Immutable holder for a search keyword, a page number and a replace-data flag.
 */
package com.zenrimex.cyvabex.im.gif

class SearchGifEvent(
    val keyword: String,
    val page: Int,
    val isReplaceData: Boolean,
)
