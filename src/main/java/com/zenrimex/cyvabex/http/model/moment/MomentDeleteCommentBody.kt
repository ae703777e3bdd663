/*
 * Pairs a moment id with the uuid of the comment to delete.
 */
package com.zenrimex.cyvabex.http.model.moment

data class MomentDeleteCommentBody(private val momentId: String, private val commentUuid: String)
