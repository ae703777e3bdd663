/*
 * Bus event that turns the progress state of one call log on or off, posted under that call log's
 * id.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.rx.RxIMCallLogBus

class IMCallLogProgressEvent(callLogId: Int, val enabled: Boolean, stickyCopy: Boolean = false) :
        IMCallLogEvent(callLogId, stickyCopy) {
    override fun isProcessOn() = enabled

    /**
     * The sticky copy keeps the id and enabled flag and marks itself as sticky.
     */
    override fun getStickyCopy(): IMCallLogProgressEvent {
        return IMCallLogProgressEvent(callLogId, enabled, true)
    }

    companion object {
        /**
         * start and stop differ only in the enabled flag.
         */
        fun start(callLogId: Int) {
            RxIMCallLogBus.post(callLogId, IMCallLogProgressEvent(callLogId, true))
        }
        fun stop(callLogId: Int) {
            RxIMCallLogBus.post(callLogId, IMCallLogProgressEvent(callLogId, false))
        }
    }
}
