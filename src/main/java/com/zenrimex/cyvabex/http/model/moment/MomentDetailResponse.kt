/*
 * Binds the base response's data type to a nested wrapper holding a moment list.
 */
package com.zenrimex.cyvabex.http.model.moment

import com.zenrimex.cyvabex.http.model.BaseResponse

class MomentDetailResponse : BaseResponse<MomentDetailResponse.MomentDetailData>() {

    data class MomentDetailData(val momentList: List<MomentBean>)
}
