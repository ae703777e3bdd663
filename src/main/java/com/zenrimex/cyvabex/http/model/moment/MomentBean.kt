/*
 * Describes one moment with its creator, optional text, files, likes, link, comments and
 * coordinates.
 */
package com.zenrimex.cyvabex.http.model.moment

import androidx.annotation.Keep

@Keep
data class MomentBean(
    val momentUuid: String?,
    val momentId: String,
    val createTime: Long,
    val updateTime: Long,
    val creator: MomentPersonBean,
    val description: String?,
    val showStatus: Int,
    val momentType: String,
    val fileList: List<MomentFileBean>?,
    val likeList: List<MomentLikeBean>?,
    val link: MomentLinkBean?,
    val comment: MomentGetCommentData?,
    val longitude: String? = null,
    val latitude: String? = null,
) {

    /**
     * Declared in the class body, so equals, hashCode, toString and copy ignore it.
     */
    var jtMomentId: Long? = null
}
