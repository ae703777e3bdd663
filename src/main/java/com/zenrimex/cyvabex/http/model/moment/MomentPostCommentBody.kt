/*
 * Comment post body for a moment; only toUid may be null, and every other field is required.
 */
package com.zenrimex.cyvabex.http.model.moment

data class MomentPostCommentBody(
    private val momentId: String,
    private val commentUuid: String,
    private val commentInfo: String,
    private val toUid: String?,
)
