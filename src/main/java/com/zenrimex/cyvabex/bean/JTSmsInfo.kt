/*
 * Holds one SMS: its body, ImdnId and Long Time, plus sender and recipient phone and country
 * strings.
 */
package com.zenrimex.cyvabex.bean

import androidx.annotation.Keep

@Keep
data class JTSmsInfo(
        val Body: String,
        val ImdnId: String,
        val Time: Long,
        val FromPhone: String,
        val FromCountry: String,
        val ToPhone: String,
        val ToCountry: String
)
