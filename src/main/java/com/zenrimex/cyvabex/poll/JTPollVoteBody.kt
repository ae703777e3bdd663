/*
 * Vote payload: a poll id and the chosen option ids.
 */
package com.zenrimex.cyvabex.poll

import androidx.annotation.Keep

@Keep
data class JTPollVoteBody(
    val pollId: String,
    val optionIds: List<Int>,
)
