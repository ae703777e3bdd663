/*
 * Response type whose BaseResponse payload is a MomentPublishData holding exactly one MomentBean.
 */
package com.zenrimex.cyvabex.http.model.moment

import com.zenrimex.cyvabex.http.model.BaseResponse

class MomentPublishResponse : BaseResponse<MomentPublishResponse.MomentPublishData>() {

    data class MomentPublishData(
        val moment: MomentBean,
    )

}
