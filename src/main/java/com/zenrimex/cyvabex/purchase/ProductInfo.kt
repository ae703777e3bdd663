/*
 * Describes product ids and string flags; discountCycle defaults to 0 when omitted.
 */
package com.zenrimex.cyvabex.purchase

class ProductInfo @JvmOverloads constructor(val productIds: Array<String>, val type: String, val isSubscription: String, val isDiscount: String, val discountCycle: Int = 0)
