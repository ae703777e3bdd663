/*
 * Immutable value holder for the parameters of a Firebase purchase event: transaction ID, currency
 * code, total value and the purchased items.
 */
package com.zenrimex.cyvabex.events.firebase

import androidx.annotation.Keep

@Keep
data class JTFirebasePurchaseParams(
    val transactionId: String,
    val currency: String,
    val value: Double,
    val items: List<JTFirebasePurchaseItem>
) {
    override fun toString(): String {
        return "JTFirebasePurchaseParams(transactionId='$transactionId', currency='$currency', value=$value, items=$items)"
    }
}
