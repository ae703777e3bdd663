/*
 * Immutable value for one premium product: id, month count, price text, discount, trial and
 * subscription flag.
 */
package com.zenrimex.cyvabex.config

data class JTConfigPremium(val productId: String,
                           val months: Int,
                           val price: String,
                           val discount: Int,
                           val trial: Int,
                           val isSubscription: Boolean)
