/*
 * Plain product record marked @Keep so code shrinking leaves it intact for Gson parsing.
 */
package com.zenrimex.cyvabex.purchase

import androidx.annotation.Keep

@Keep
class JTProductInfo(
    val type: String,
    val productId: String,
    val price: String,
    val months: Int,
    val trial: Int,
    val isSubscription: Boolean
)
