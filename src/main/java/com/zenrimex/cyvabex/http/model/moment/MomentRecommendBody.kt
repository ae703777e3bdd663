/*
 * Request body for recommended moments near an optional location, filtered by type.
 */
package com.zenrimex.cyvabex.http.model.moment

data class MomentRecommendBody(
    private val longitude: Double?,
    private val latitude: Double?,
    private val num: Long,
    private val momentTypeList: List<String>
)
