/*
 * Holds one comment on a moment: ids, text, creation time, author, optional recipient.
 */
package com.zenrimex.cyvabex.http.model.moment

import androidx.annotation.Keep

@Keep
data class CommentBean(
    val commentUuid: String,
    val commentId: Long,
    val commentInfo: String,
    val createTime: Long,
    val fromUser: MomentPersonBean,
    val toUser: MomentPersonBean?
)
