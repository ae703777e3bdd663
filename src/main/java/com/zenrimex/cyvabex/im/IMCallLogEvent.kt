/*
 * Base for per-call-log bus events that can be stickied and report ongoing processing.
 */
package com.zenrimex.cyvabex.im

abstract class IMCallLogEvent constructor(
    val callLogId: Int,
    val isSticky: Boolean
) {
    abstract val stickyCopy: IMCallLogEvent
    abstract fun isProcessOn(): Boolean
}
