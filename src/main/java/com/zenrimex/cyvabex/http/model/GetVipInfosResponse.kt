/*
 * Typed response whose data holds a list of VIP entries, each with status, type and time fields;
 * the list defaults to empty.
 */
package com.zenrimex.cyvabex.http.model

class GetVipInfosResponse : BaseResponse<GetVipInfosResponse.DataBean>() {
    override fun toString(): String {
        return "GetVipInfosResponse(${super.toString()})"
    }

    data class DataBean(val vipInfos: List<VipInfoBean> = ArrayList())

    data class VipInfoBean(
        val isVip: Boolean,
        val expireTime: Long,
        val vipType: String,
        val remainingTime: Long,
        val usedTime: Long,
        val totalTime: Long
    )
}
