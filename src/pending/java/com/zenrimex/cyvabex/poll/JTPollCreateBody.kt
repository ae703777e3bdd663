/*
 * Poll creation payload; multiple choice and anonymity default to off, and groupId may be null.
 */
package com.zenrimex.cyvabex.poll

import androidx.annotation.Keep
import unnamed.PollOptions

@Keep
data class JTPollCreateBody(
    val title: String,
    val options: PollOptions,
    val durationSeconds: Long,
    val allowMultiple: Boolean = false,
    val anonymous: Boolean = false,
    val groupId: String?,
)
