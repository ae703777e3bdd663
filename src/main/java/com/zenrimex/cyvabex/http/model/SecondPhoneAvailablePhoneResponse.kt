/*
 * Typed response listing phone numbers, with 5014 as the code for no number being available.
 */
package com.zenrimex.cyvabex.http.model

class SecondPhoneAvailablePhoneResponse : BaseResponse<SecondPhoneAvailablePhoneResponse.DataBean>() {

    companion object {
        // 当前无可用电话
        const val RESULT_NO_PHONE_AVAILABLE = 5014
    }

    /**
     * The list defaults to empty when built through this constructor, so a missing list reads as
     * zero numbers rather than null.
     */
    class DataBean(
        // 电话号码列表
        val phoneNumberList: List<String> = ArrayList<String>()
    ) {
        override fun toString(): String {
            return "SecondPhoneAvailablePhoneResponse(phoneNumberList=$phoneNumberList)"
        }
    }

    override fun toString(): String {
        return "${javaClass.simpleName}(${super.toString()})"
    }
}
