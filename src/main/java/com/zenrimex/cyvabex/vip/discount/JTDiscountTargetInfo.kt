/*
 * Wraps a list of country strings, and @Keep protects the class from shrinking or renaming.
 */
package com.zenrimex.cyvabex.vip.discount

import androidx.annotation.Keep

@Keep
data class JTDiscountTargetInfo(
    val country: List<String>,
)
