/*
 * Callbacks for a voice recording view when recording starts, finishes or is canceled.
 */
package com.zenrimex.cyvabex.im

interface RecordVoiceViewListener {
    fun onRecorderStarted()
    fun onRecorderFinished()
    fun onRecorderCanceled()
}
