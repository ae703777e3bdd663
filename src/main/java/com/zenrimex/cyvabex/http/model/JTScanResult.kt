/*
 * Holds one nullable string result of a scan.
 */
package com.zenrimex.cyvabex.http.model

data class JTScanResult(
    val sensitive: String?
)
