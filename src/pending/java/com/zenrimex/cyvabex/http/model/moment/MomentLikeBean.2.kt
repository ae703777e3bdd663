/*
 * Pairs a nullable likeEmoji with the MomentPersonBean it belongs to.
 */
package com.zenrimex.cyvabex.http.model.moment

import androidx.annotation.Keep

@Keep
data class MomentLikeBean(
    val likeEmoji: String?,
    val user: MomentPersonBean
)
