/*
 * Turns wave-form bytes, read as unsigned 0–255, into heights from 0 to 1; byte -1 gives 1.0.
 */
package com.zenrimex.cyvabex.im.audio

class AudioWaveInfo(waveFormBytes: ByteArray) {
    val waveForm: FloatArray

    init {
        waveForm = FloatArray(waveFormBytes.size)
        for (i in waveFormBytes.indices) {
            waveForm[i] = (waveFormBytes[i].toInt() and 0xFF) / 255f
        }
    }
}
