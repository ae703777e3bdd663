/*
 * Holds a product's type, month count, subscription flag and discount flag as strings, plus a
 * discount cycle that defaults to 0.
 */
package com.zenrimex.cyvabex.purchase

import androidx.annotation.Keep

@Keep
class H5PayProduct(type: String, months: String, isSubscription: String, isDiscount: String,
                   discountCycle: Int = 0) {
    val type = type
    val months = months
    val isSubscription = isSubscription
    val isDiscount = isDiscount
    val discountCycle = discountCycle
}
