package org.cyvabex.inapppurchase

/** The outcome of a store call: the code, the store's own code beside it, and its message. */
class IAPResult(
    val resultCode: IAPResultCode,
    val subResultCode: Int? = null,
    val debugMessage: String = "",
) {
    /**
     * Not a data class, so without this a log would show only the object's identity.
     */
    override fun toString(): String = "IAPResult(resultCode=$resultCode, subResultCode=$subResultCode, debugMessage='$debugMessage')"
}
