/*
 * Play or stop event for one call log, posted on RxIMCallLogBus under that log's id. It counts as
 * ongoing only while play is true.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.rx.RxIMCallLogBus

class IMCallLogPlayEvent(
    callLogId: Int,
    val play: Boolean,
    val isCompletion: Boolean = false,
    isSticky: Boolean = false
) : IMCallLogEvent(callLogId, isSticky) {

    /**
     * Each read builds a new event with the same values and isSticky set to true.
     */
    override val stickyCopy: IMCallLogEvent get() = IMCallLogPlayEvent(callLogId, play, isCompletion, true)

    override fun isProcessOn(): Boolean {
        return play
    }

    companion object {
        fun play(callLogId: Int) {
            RxIMCallLogBus.post(callLogId, IMCallLogPlayEvent(callLogId, true))
        }

        /**
         * Stop events carry isCompletion to show whether playback ended on its own.
         */
        fun stop(callLogId: Int, isCompletion: Boolean) {
            RxIMCallLogBus.post(callLogId, IMCallLogPlayEvent(callLogId, false, isCompletion))
        }
    }
}
