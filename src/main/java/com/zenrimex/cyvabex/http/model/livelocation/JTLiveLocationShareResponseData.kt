/*
 * Splits a share request's outcome into failed and succeeded user lists.
 */
package com.zenrimex.cyvabex.http.model.livelocation

data class JTLiveLocationShareResponseData(
    val failUserList: List<String>,
    val successUserList: List<String>
)
