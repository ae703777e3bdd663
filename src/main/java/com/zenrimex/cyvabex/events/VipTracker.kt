/*
 * Reports the user's subscription state to the tracker as the "vipType" user property. getVipType
 * reads the profile manager's active flags and each active outCall entry, and ORs one bit per plan
 * into an integer. It then logs that integer and returns it as a decimal string.
 */
package com.zenrimex.cyvabex.events

import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.secondphone.isActive
import com.zenrimex.cyvabex.utils.LogUtils

fun trackVipType() {
    Tracker.setUserProperties("vipType", getVipType())
}

// Builds a bitmask of the user's active subscriptions, one bit per plan.
fun getVipType(): String {
    var vipMask = 0
    val instance = JTProfileManager.getInstance()
    if (instance.isPremiumActive) {
        vipMask = vipMask or 0x1
    }
    if (instance.isPlusActive) {
        vipMask = vipMask or 0x2
    }
    if (instance.isKidsVipActive) {
        vipMask = vipMask or 0x4
    }
    if (instance.isFamilyActive) {
        vipMask = vipMask or 0x8
    }
    if (instance.isEducationActive) {
        vipMask = vipMask or 0x10
    }
    if (instance.isParentOutCallActive) {
        vipMask = vipMask or 0x80
    }
    // Only active entries count. A vipType with no matching branch adds no bit, and a duplicate
    // sets an already-set bit, leaving the mask unchanged. For example, premium and family active
    // plus an active "outCall500_us" give 0x1 | 0x8 | 0x100 = 265, returned as "265".
    val outCallList = instance.outCallList.filter { it.isActive }

    for(outCall in outCallList) {
        when (outCall.vipType) {
            "outCall500_us" -> vipMask = vipMask or 0x100
            "outCall400_in" -> vipMask = vipMask or 0x200
            "outCall30_eg" -> vipMask = vipMask or 0x800
            "outCall60_ae" -> vipMask = vipMask or 0x80000
            "outCall60_ph" -> vipMask = vipMask or 0x20000
            "outCall60_np" -> vipMask = vipMask or 0x10000
            "outCall30_ye" -> vipMask = vipMask or 0x400
            "outCall60_ma" -> vipMask = vipMask or 0x8000
            "outCall60_ru" -> vipMask = vipMask or 0x100000
            "outCall30_ss" -> vipMask = vipMask or 0x2000
            "outCall100_sa" -> vipMask = vipMask or 0x1000
            "outCall60_sy" -> vipMask = vipMask or 0x40000
            "outCall200_gb" -> vipMask = vipMask or 0x4000
            "outCall30_es" -> vipMask = vipMask or 0x200000
            "outCall500" -> vipMask = vipMask or 0x20
            "outCall1000" -> vipMask = vipMask or 0x40
        }
    }
    LogUtils.d("JusVip","VipMask=$vipMask")
    // The mask is sent in decimal, so each plan's bit has to be read back from that number rather
    // than from a hex string.
    return vipMask.toString()
}
