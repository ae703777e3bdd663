/*
 * Request body with a count and a test flag for the available-number query.
 */
package com.zenrimex.cyvabex.http.model

data class SecondPhoneAvailablePhoneBody(
    val num: Int,
    val test: Boolean
)
