/*
 * Holds one ringtone entry: flag, URI or key, title text resource and optional file name.
 */
package com.zenrimex.cyvabex.settings

class Ringtone @JvmOverloads constructor(
    val flag: Int,
    var uriOrKey: String,
    val titleResId: Int,
    val fileName: String = "",
    var subTitle: String? = null
)
