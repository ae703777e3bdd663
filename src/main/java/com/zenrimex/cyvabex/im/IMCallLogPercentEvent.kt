/*
 * Progress event counted as ongoing only while percent lies in 0 through 99.
 */
package com.zenrimex.cyvabex.im

abstract class IMCallLogPercentEvent constructor(
    callLogId: Int,
    val percent: Int,
    isSticky: Boolean
) : IMCallLogEvent(callLogId, isSticky) {
    override fun isProcessOn(): Boolean {
        return percent in 0..99
    }
}
