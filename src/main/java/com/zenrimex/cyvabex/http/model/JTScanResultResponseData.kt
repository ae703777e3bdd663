/*
 * Wraps a single scan result as a response payload.
 */
package com.zenrimex.cyvabex.http.model

data class JTScanResultResponseData(
    val scanResult: JTScanResult
)
