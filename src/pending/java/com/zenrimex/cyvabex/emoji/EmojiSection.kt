/*
 * Item for a sectioned emoji list: header rows and emoji rows both carry the categoryKey of the
 * category they belong to.
 */
package com.zenrimex.cyvabex.emoji

import com.chad.library.adapter.base.entity.SectionEntity

class EmojiSection : SectionEntity<CharSequence> {

    constructor(isHeader: Boolean, header: String, categoryKey: String) : super(isHeader, header) {
        this.categoryKey = categoryKey
    }

    constructor(emoji: CharSequence, categoryKey: String) : super(emoji) {
        this.categoryKey = categoryKey
    }

    val categoryKey: String
}
