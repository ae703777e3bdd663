/*
 * Request body carrying a single share status string.
 */
package com.zenrimex.cyvabex.http.model.livelocation

data class JTLiveLocationStatusBody(val shareStatus  : String)
