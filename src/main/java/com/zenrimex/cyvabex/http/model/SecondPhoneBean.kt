/*
 * Describes one second phone number: the number, which may be null, plus its country, expiry, VIP
 * state and vipType.
 */
package com.zenrimex.cyvabex.http.model

class SecondPhoneBean(
    // 电话号码
    val phoneNumber: String?,
    // 国家
    val country: String,
    val expireTime: Long,
    val isVip: Boolean,
    val vipType: String
) {
    companion object {
        const val KEY_COUNTRY = "country"
    }

    /**
     * Only vipType decides equals and hashCode, so beans with different numbers but the same
     * vipType are equal; distinct() over a list keeps one bean per vipType.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SecondPhoneBean
        if (vipType != other.vipType) return false
        return true
    }

    override fun hashCode(): Int {
        return vipType.hashCode()
    }

    override fun toString(): String {
        return "${javaClass.simpleName}" + "(phoneNumber=$phoneNumber, country=$country, expireTime=$expireTime, isVip=$isVip, vipType=$vipType)"
    }
}
