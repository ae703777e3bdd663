/*
 * Describes one moment file by its required fileUrl; numbers default to -1 and text fields to null
 * when not given.
 */
package com.zenrimex.cyvabex.http.model.moment

import androidx.annotation.Keep

@Keep
data class MomentFileBean(
    val fileUrl: String,
    val videoSec: Long = -1L,
    val fileSize: Long = -1L,
    val fileProvider: String? = null,
    val fileWidth: Int = -1,
    val fileHeight: Int = -1,
    val fileMd5: String? = null,
    val fileSuffix: String? = null,
)
