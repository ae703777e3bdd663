/*
 * Holds a message id together with whether that message is read.
 */
package com.zenrimex.cyvabex.im

class MsgIdObserver(
        val msgId: Int,
        val isRead: Boolean
)
