/*
 * Holds a list of CommentBean items together with the moreComment flag.
 */
package com.zenrimex.cyvabex.http.model.moment

import androidx.annotation.Keep

@Keep
data class MomentGetCommentData(
    val moreComment: Boolean,
    val commentList: List<CommentBean>
)
