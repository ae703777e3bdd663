/*
 * Immutable item entry carrying only an item ID for Firebase purchase events.
 */
package com.zenrimex.cyvabex.events.firebase

import androidx.annotation.Keep

@Keep
data class JTFirebasePurchaseItem(val itemId: String) {
    override fun toString(): String {
        return "JTFirebasePurchaseItem(itemId='$itemId')"
    }
}
