/*
 * Response envelope whose data holds the list of recommended moments returned by the server.
 */
package com.zenrimex.cyvabex.http.model.moment

import com.zenrimex.cyvabex.http.model.BaseResponse

class MomentRecommendResponse : BaseResponse<MomentRecommendResponse.MomentRecommendData>() {

    data class MomentRecommendData(
        val momentList: List<MomentBean>
    )
}
