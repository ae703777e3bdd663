/*
 * Holds a product id and its purchase type as one immutable value.
 */
package com.zenrimex.cyvabex.bean

import androidx.annotation.Keep

@Keep
data class H5ProductListInfo (
    val productId: String,
    val purchaseType: String,
)
