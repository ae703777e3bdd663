/*
 * Immutable value holding one trigger's conditions; only checkTime and activityId are required,
 * every other field is nullable, and the last three default to null so they can be omitted.
 */
package com.zenrimex.cyvabex.im

import androidx.annotation.Keep

/**
 * Keep exempts the class from code shrinking.
 */
@Keep
data class JTRemoteImSystemTriggerInfo(
    /**检查时间*/
    val checkTime: String,
    /**活动ID*/
    val activityId: String,
    /**场景*/
    val scene: String?,
    /**仅在这些会员类型下生效*/
    val inVipTypes: List<String>?,
    /**排除的活动ID*/
    val exActivityIds: List<String>?,
    /**包含的活动ID*/
    val inActivityIds: List<String>?,
    /**活动开始时间*/
    val beginTime: Long?,
    /**活动结束时间*/
    val endTime: Long?,
    /**过期时间*/
    val expireTime: Long?,
    /**活跃天数*/
    val activeDays: Int?,
    /**连续活跃的天数范围*/
    val consecutiveActiveDaysRange: List<Int>?,
    /**不活跃的天数范围*/
    val inactiveDaysRange: List<Int>?,
    /**入口*/
    val entrances: List<String>? = null,
    /**触发时间段*/
    val periods: List<String>? = null,
    /**会员类型*/
    val vipType: String? = null,
)
