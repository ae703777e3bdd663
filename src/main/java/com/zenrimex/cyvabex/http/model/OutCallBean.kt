/*
 * Holds one outbound-call entry: VIP state, expiry, vipType and the used and total times, which
 * stay -1 unless given.
 */
package com.zenrimex.cyvabex.http.model

class OutCallBean(
    val isVip: Boolean,
    val expireTime: Long,
    // 只按vipType判断相等
    val vipType: String,
    var usedTime: Long = -1,
    var totalTime: Long = -1,
) {
    /**
     * Equality and hashCode look only at vipType, so two entries with the same vipType but
     * different times are equal, and a set keeps just one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OutCallBean
        if (vipType != other.vipType) return false
        return true
    }

    override fun hashCode(): Int {
        return vipType.hashCode()
    }

    override fun toString(): String {
        return "${javaClass.simpleName}" +
                "(isVip=$isVip, expireTime=$expireTime, vipType='$vipType', usedTime=$usedTime, totalTime=$totalTime)"
    }
}
