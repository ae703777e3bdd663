/*
 * Carries a phone number, an integer type and an optional code as an event value whose equality
 * covers all three fields.
 */
package com.zenrimex.cyvabex.sms

class AutoSmsCodeVerifiedEvent(
    val phoneNumber: String,
    val type: Int,
    val code: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoSmsCodeVerifiedEvent) return false

        if (phoneNumber != other.phoneNumber) return false
        if (type != other.type) return false
        if (code != other.code) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31 and counts a null code as 0, so events that equals
     * treats as equal get equal hashes.
     */
    override fun hashCode(): Int {
        var result = phoneNumber.hashCode()
        result = 31 * result + type
        result = 31 * result + (code?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AutoSmsCodeVerifiedEvent(phoneNumber=$phoneNumber, type=$type, code=$code)"
    }
}
