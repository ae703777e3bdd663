/*
 * Carries one item identifier for a purchase event; toString prints it in quotes.
 */
package com.zenrimex.cyvabex.analytics.firebase

import androidx.annotation.Keep

@Keep
data class JTFirebasePurchaseItem(
    val itemId: String
) {
    override fun toString(): String {
        return "JTFirebasePurchaseItem(itemId='$itemId')"
    }
}
