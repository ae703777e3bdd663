/*
 * Identifies a person by uid and nickName; gender defaults to null and birthday to 0.
 */
package com.zenrimex.cyvabex.http.model.moment

import androidx.annotation.Keep

@Keep
data class MomentPersonBean(
    val uid: String,
    val nickName: String,
    val gender: String? = null,
    val birthday: Long = 0
)
