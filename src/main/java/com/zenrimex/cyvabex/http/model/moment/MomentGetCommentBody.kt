/*
 * Request body naming a moment, with an optional commentUuid and num that default to null.
 */
package com.zenrimex.cyvabex.http.model.moment

data class MomentGetCommentBody(
    private val momentId: String,
    private val commentUuid: String? = null,
    private val num: Int? = null
)
