/*
 * Like request body for a moment; likeSource is "moment" unless another value is passed.
 */
package com.zenrimex.cyvabex.http.model.moment

data class MomentLikeBody(
    private val momentId: String,
    private val likeStatus:Boolean,
    private val likeEmoji:String,
    private val likeSource:String = "moment",
)
