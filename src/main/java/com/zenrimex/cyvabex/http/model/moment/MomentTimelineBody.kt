/*
 * Request body carrying nullable max and min create-time bounds, a Long num and a list of moment
 * types.
 */
package com.zenrimex.cyvabex.http.model.moment

data class MomentTimelineBody(
    private val maxCreateTime: String?,
    private val minCreateTime: String?,
    private val num: Long,
    private val momentTypeList: List<String>,
)
