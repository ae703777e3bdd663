/*
 * Runs the decoder's decode under a time limit read from the request's DecodeSettings, and turns
 * an expired limit into an AudioConversionException with AUDIO_DECODING_FAILED, naming the
 * formatted timeout in its message.
 */
package unnamed

import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

class AudioDecodeTimeout(
    private val request: DecodeRequest,
    private val decoder: FileSource,
    private val params: DecodeParams,
    private val config: ValueRef,
) {
    suspend fun decode(): Any? {
        val timeout = request
        val result = withTimeoutOrNull(CoroutineDelayer.toDelayMillis((timeout.settings as DecodeSettings).timeout)) {
            try {
                (timeout.audioDecoder as TalkiePodsController).decode(decoder, params)
            } catch (e: CancellationException) {
                // the timeout's own cancellation is not recorded as an error
                if (e !is WrappedException) config.value = e
                throw e
            }
        }
        // A null here means the limit expired, but a decode that itself returns null is reported
        // the same way.
        return result ?: throw AudioConversionException(
            ErrorCode.AUDIO_DECODING_FAILED,
            "Audio decoding timed out after ${DelayMath.formatDuration((timeout.settings as DecodeSettings).timeout)}",
            null
        )
    }
}
