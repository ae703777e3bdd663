/*
 * Immutable value for one second-phone product: id, price text and VIP type.
 */
package com.zenrimex.cyvabex.config

data class JTConfigSecondPhone(
        val productId: String,
        val price: String,
        val vipType: String
)
