package com.zenrimex.cyvabex.http.model.moment

import androidx.annotation.Keep

/**
 * One like of a moment as the server lists it in a moment's `likeList`: the like's id and the
 * person who liked it. (The first-commit file under this name, with an emoji instead of the id,
 * is another version's and stays in pending as MomentLikeBean.2.kt.) The program's
 * moment/MomentUtils.kt builds one for a like of the user's own as `MomentLikeBean(-1, person)`.
 */
@Keep
data class MomentLikeBean(
    val likeId: Long,
    val user: MomentPersonBean
)
