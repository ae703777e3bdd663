/*
 * Carries a payment outcome: a result string, for which the companion defines "ok", "fail" and
 * "cancel", plus an error, product id, order id and token that default to null. @JvmOverloads lets
 * Java callers pass only the leading arguments.
 */
package com.zenrimex.cyvabex.purchase

import androidx.annotation.Keep

@Keep
class H5PayResult @JvmOverloads constructor(result: String, error: String? = null, productId: String? = null, orderId: String? = null, token: String? = null) {
    companion object {
        const val RESULT_OK = "ok"
        const val RESULT_FAIL = "fail"
        const val RESULT_CANCEL = "cancel"
    }
    val result = result
    val error = error
    val productId = productId
    val orderId = orderId
    val token = token
}
