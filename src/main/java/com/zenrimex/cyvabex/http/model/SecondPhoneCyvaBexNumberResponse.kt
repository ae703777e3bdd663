/*
 * Typed response to a number purchase: on success the data holds the purchased SecondPhoneBean,
 * while codes 5015 and 5016 mark an account not eligible to buy and a Twilio purchase error.
 */
package com.zenrimex.cyvabex.http.model

class SecondPhoneCyvaBexNumberResponse : BaseResponse<SecondPhoneCyvaBexNumberResponse.DataBean>() {

    companion object {
        // 账户不适合购买号码
        const val RESULT_FAIL_NOT_ELIGIBLE_TO_PURCHASE_PHONE_NUMBER = 5015
        // twilio购买号码错误
        const val RESULT_FAIL_TWILIO_PURCHASE_ERROR = 5016
    }

    class DataBean(
        val secondPhone: SecondPhoneBean
    ) {
        override fun toString(): String {
            return "${javaClass.simpleName}(secondPhone=$secondPhone)"
        }
    }

    override fun toString(): String {
        return "${javaClass.simpleName}(${super.toString()})"
    }
}
