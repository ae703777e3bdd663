/*
 * Request body pairing a purchase with event labels, with amount and currency set after
 * construction.
 */
package com.zenrimex.cyvabex.purchase

class HttpPurchaseBody @JvmOverloads constructor(
    val purchaseInfo: PurchaseInfo,
    val eventType: String,
    val eventAction: String,
    val eventFrom: String,
    val extra: String? = null,
) {
    var amountMicros: Long = 0

    var currencyCode: String? = null
}
