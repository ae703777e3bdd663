/*
 * Groups a transaction id, currency, Double value and item list for one purchase.
 */
package com.zenrimex.cyvabex.analytics.firebase

import androidx.annotation.Keep

@Keep
data class JTFirebasePurchaseParams(
    val transactionId: String,
    val currency: String,
    val value: Double,
    val items: List<JTFirebasePurchaseItem>
) {
    override fun toString(): String {
        // Items print in JTFirebasePurchaseItem's own format, because List.toString calls each
        // element's toString.
        return "JTFirebasePurchaseParams(transactionId='$transactionId', currency='$currency', value=$value, items=$items)"
    }
}
