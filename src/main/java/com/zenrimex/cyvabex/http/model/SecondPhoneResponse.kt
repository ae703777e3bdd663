/*
 * Typed response whose data holds outbound-call entries and second phone numbers in two lists,
 * both empty by default.
 */
package com.zenrimex.cyvabex.http.model

class SecondPhoneResponse : BaseResponse<SecondPhoneResponse.DataBean>() {

    /**
     * Both element types compare by vipType alone, so list lookups match entries by plan type
     * only.
     */
    class DataBean(
        val outCallList: List<OutCallBean> = ArrayList(),
        val secondPhoneList: List<SecondPhoneBean> = ArrayList(),
    ) {
        override fun toString(): String {
            return "SecondPhoneBean" +
                    "(outCallList=$outCallList,secondPhoneList=$secondPhoneList)"
        }
    }

    override fun toString(): String {
        return "${javaClass.simpleName}(${super.toString()})"
    }
}
