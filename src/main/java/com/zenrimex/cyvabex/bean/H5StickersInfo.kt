/*
 * Pairs a name with a Long endTime; @Keep stops shrinkers from removing or renaming it.
 */
package com.zenrimex.cyvabex.bean

import androidx.annotation.Keep

@Keep
data class H5StickersInfo(val name : String,val endTime : Long)
