/*
 * Recorder callbacks. On finish they hand over the recorded file and its duration.
 */
package com.zenrimex.cyvabex.im

import java.io.File

interface RecorderListener {
    fun onRecorderStarted()
    fun onRecorderFinished(file: File, duration: Long)
    fun onRecorderCanceled()
}
