package com.zenrimex.cyvabex.http.model.moment

/**
 * Request body for publishing a moment; momentSource defaults to "moment" when callers omit it.
 * The place, when the moment has one, lets the square find it by location.
 */
data class MomentPublishBody(
    private val momentUuid: String,
    private val momentType: String,
    private val fileList: List<MomentFileBean>,
    private val link: MomentLinkBean?,
    private val description: String?,
    private val momentSource: String = "moment",
    private val longitude: String? = null,
    private val latitude: String? = null,
)
