/*
 * Makes the View carried in a message's obj visible when the handler processes that message.
 */
package com.zenrimex.cyvabex.media

import android.content.Context
import android.os.Message
import android.view.View
import com.zenrimex.cyvabex.common.WeakReferenceHandler

class MediaViewerProgressHandler(context: Context) : WeakReferenceHandler<Context>(context) {

    override fun onHandleMessage(msg: Message, context: Context) {
        // Messages whose obj is not a View are ignored.
        if (msg.obj is View) {
            (msg.obj as View).visibility = View.VISIBLE
        }
    }
}
