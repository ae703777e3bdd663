/*
 * Typed response to the calling-number request; its data holds the assigned number and a remaining
 * time, and toString wraps the base text in the class name.
 */
package com.zenrimex.cyvabex.http.model

class GetFromPhoneResponse : BaseResponse<GetFromPhoneResponse.DataBean>() {

    class DataBean(
        val fromPhone: String,
        val remainingTime: Long
    ) {
        override fun toString(): String {
            return "FromPhoneBean(fromPhone='$fromPhone', remainingTime=$remainingTime)"
        }
    }

    override fun toString(): String {
        return "${javaClass.simpleName}(${super.toString()})"
    }
}
