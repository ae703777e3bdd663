/*
 * Bus event carrying the send percentage for one call log, posted under that call log's id.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.rx.RxIMCallLogBus

class IMCallLogSendPercentEvent(callLogId: Int, percent: Int, stickyCopy: Boolean = false)
    : IMCallLogPercentEvent(callLogId, percent, stickyCopy) {

    /**
     * The sticky copy keeps the id and percent and marks itself as sticky.
     */
    override fun getStickyCopy(): IMCallLogSendPercentEvent {
        return IMCallLogSendPercentEvent(callLogId, percent, true)
    }

    companion object {
        fun percent(callLogId: Int, percent: Int) {
            RxIMCallLogBus.post(callLogId, IMCallLogSendPercentEvent(callLogId, percent))
        }
    }
}
