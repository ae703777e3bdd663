/*
 * Response type whose BaseResponse payload pairs a list of MomentBean with an Int totalCount.
 */
package com.zenrimex.cyvabex.http.model.moment

import com.zenrimex.cyvabex.http.model.BaseResponse

class MomentTimelineResponse : BaseResponse<MomentTimelineResponse.MomentTimelineData>() {

    data class MomentTimelineData(
        val momentList: List<MomentBean>,
        val totalCount: Int,
    )

}
