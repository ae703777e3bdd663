package unnamed

import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.speech.RecognitionListener
import android.speech.RecognitionSupport
import android.speech.RecognitionSupportCallback
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.cyvabex.ui.LanguageUtil
import com.zenrimex.cyvabex.calllog.CallLog
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/*
 * Speech-to-text of voice messages, handed on to the platform's on-device recognizer
 * (android.speech.SpeechRecognizer, API 33+): the first commit's own engine (com.dalviza.talk.stt,
 * native models fetched from the program's servers) exists only in parts. The models offered are
 * the languages the platform reports; a language it lacks is downloaded by the platform itself.
 */

/** One transcription language the platform offers. The platform's recognizer is no separate download. */
class SttModel(val language: String?) {
    /**
     * A platform language has no separate engine object, so this is always null.
     */
    val engine: Any? get() = null

    /** The platform reports no size for its language packs. */
    val sizeBytes: Long get() = 0L

    /**
     * The id is the language tag itself.
     */
    fun id(): String? = language
}

/** The language a transcription runs in, the languages offered, and what must be downloaded first. */
class SttDownloadPlan(val language: String?, val models: List<SttModel>, val downloads: List<SttModel>)

class SttModelManager private constructor() {
    /**
     * Volatile so that any thread sees the lists the last refresh wrote. Each list is replaced
     * whole, never changed in place.
     */
    @Volatile private var installed: List<String> = emptyList()
    @Volatile private var supported: List<String> = emptyList()

    /**
     * Installed languages come first and duplicates are dropped. Example: installed [en-US] and
     * supported [en-US, de-DE] give en-US, de-DE.
     */
    fun getAvailableModels(): List<SttModel> = (installed + supported).distinct().map { SttModel(it) }

    fun getDownloadedModels(): List<SttModel> = installed.map { SttModel(it) }

    /** Asks the platform's on-device recognizer which languages it has and which it can download. */
    suspend fun refresh(context: Context): Boolean {
        // Below API 33, or without on-device recognition, the lists keep their values and the
        // result is false.
        if (Build.VERSION.SDK_INT < 33 || !SpeechRecognizer.isOnDeviceRecognitionAvailable(context)) {
            return false
        }
        // The recognizer is created and queried on the main thread, and its callback runs on the
        // main executor.
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
                recognizer.checkRecognitionSupport(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), context.mainExecutor,
                    object : RecognitionSupportCallback {
                        override fun onSupportResult(support: RecognitionSupport) {
                            installed = support.installedOnDeviceLanguages
                            // Languages still pending count as offered, not as installed.
                            supported = support.supportedOnDeviceLanguages + support.pendingOnDeviceLanguages
                            // The recognizer is destroyed on both paths, so a refresh leaves no
                            // recognizer behind.
                            recognizer.destroy()
                            // The isActive check avoids resuming a continuation that is already
                            // cancelled or resumed.
                            if (continuation.isActive) continuation.resume(true)
                        }

                        override fun onError(error: Int) {
                            recognizer.destroy()
                            // On error the lists keep their last values.
                            if (continuation.isActive) continuation.resume(false)
                        }
                    })
            }
        }
    }

    /**
     * The plan for [language]; without one, the offered language of the app's own language, else
     * none (the language is then to be picked). Null when the platform offers no language at all.
     */
    fun plan(language: String?): SttDownloadPlan? {
        val models = getAvailableModels()
        if (models.isEmpty()) {
            return null
        }
        val appLanguage = LanguageUtil.getCurrentLocale().language
        // An explicit language is used as given, even if the platform does not offer it. Otherwise
        // the first offered tag whose language part matches the app's is chosen. Example: app "de"
        // picks "de-DE" from [en-US, de-DE].
        val chosen = language ?: models.firstOrNull { Locale.forLanguageTag(it.language ?: "").language == appLanguage }?.language
        // Only a chosen language that is not yet installed is downloaded. With no language chosen,
        // nothing is.
        val downloads = if (chosen != null && !installed.contains(chosen)) listOf(SttModel(chosen)) else emptyList()
        return SttDownloadPlan(chosen, models, downloads)
    }

    /** Has the platform fetch the plan's languages in the background. */
    fun download(context: Context, plan: SttDownloadPlan) {
        // Below API 33 nothing is downloaded.
        if (Build.VERSION.SDK_INT < 33) {
            return
        }
        for (model in plan.downloads) {
            // One recognizer per language, destroyed right after the trigger.
            val recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
            recognizer.triggerModelDownload(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, model.language))
            recognizer.destroy()
        }
    }

    companion object {
        /**
         * One instance for the process, so every caller shares the refreshed lists.
         */
        private val instance = SttModelManager()

        @JvmStatic
        fun getInstance(): SttModelManager = instance
    }
}

object SttModelNames {
    @JvmStatic
    fun displayName(model: Any?): String {
        // A null model, or a model without a language, gives "". Anything that is not an SttModel
        // fails the cast.
        val language = (model as SttModel?)?.language ?: return ""
        // Named in the app's current language. Example: "de-DE" becomes "German (Germany)" under
        // English.
        return Locale.forLanguageTag(language).getDisplayName(LanguageUtil.getCurrentLocale())
    }
}

/** The "sttAction" analytics of one transcription attempt, under one trace id. */
class SttTracker(val traceId: String, val params: Map<String, Any?>) {
    fun track(result: String) {
        // The trace id and result come last, so they override entries of the same name in params.
        LogUploader.sendLog(8, "sttAction", params + mapOf("traceId" to traceId, "result" to result))
    }
}

/**
 * The recognition of one voice file (CoroutineTaskLambda#3, the native engine's start, un-merged
 * here): the file is decoded to 16-bit PCM and handed to the on-device recognizer. Gives the text,
 * or the error type the voice row shows ("noSpeech", "noNetwork", "missingLanguage", ...).
 */
object SttRecognizer {
    /**
     * The first value is the text and the second the error type. Exactly one of them is non-null.
     */
    suspend fun transcribe(context: Context, file: File, language: String): Pair<String?, String?> {
        if (Build.VERSION.SDK_INT < 33) {
            // Below API 33 the result reads as an unsupported language.
            return Pair(null, "unsupportedLanguage")
        }
        // The cache file is named after the voice file, so two transcriptions of one file at the
        // same time share it.
        val pcm = File(context.cacheDir, "stt_" + file.name + ".pcm")
        val format = withContext(Dispatchers.IO) {
            try {
                decode(file, pcm)
            } catch (e: Exception) {
                null
            }
        } ?: return Pair(null, "downloadFail")
        try {
            // The recognizer is driven on the main thread. The PCM file is deleted in every case,
            // including cancellation.
            return withContext(Dispatchers.Main) { recognize(context, pcm, format, language) }
        } finally {
            pcm.delete()
        }
    }

    private suspend fun recognize(context: Context, pcm: File, format: IntArray, language: String): Pair<String?, String?> =
        suspendCancellableCoroutine { continuation ->
            val recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
            // The recognizer reads the audio from this descriptor instead of the microphone,
            // through EXTRA_AUDIO_SOURCE.
            val source = ParcelFileDescriptor.open(pcm, ParcelFileDescriptor.MODE_READ_ONLY)
            fun finish(result: Pair<String?, String?>) {
                recognizer.destroy()
                source.close()
                if (continuation.isActive) continuation.resume(result)
            }
            recognizer.setRecognitionListener(object : RecognitionListener {
                override fun onResults(results: Bundle) {
                    val text = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                    // An empty or blank top result counts as no speech.
                    finish(if (text.isNullOrBlank()) Pair(null, "noSpeech") else Pair(text, null))
                }

                override fun onError(error: Int) {
                    // The two no-speech errors and the two network errors each share one type. Any
                    // unlisted code gives "error".
                    finish(Pair(null, when (error) {
                        SpeechRecognizer.ERROR_NO_MATCH, SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "noSpeech"
                        SpeechRecognizer.ERROR_NETWORK, SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "noNetwork"
                        SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE -> "missingLanguage"
                        SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED -> "unsupportedLanguage"
                        else -> "error"
                    }))
                }

                override fun onReadyForSpeech(params: Bundle?) {}
                override fun onBeginningOfSpeech() {}
                override fun onRmsChanged(rmsdB: Float) {}
                override fun onBufferReceived(buffer: ByteArray?) {}
                override fun onEndOfSpeech() {}
                override fun onPartialResults(partialResults: Bundle?) {}
                override fun onEvent(eventType: Int, params: Bundle?) {}
            })
            // Cancelling the coroutine cancels the recognition.
            continuation.invokeOnCancellation { recognizer.cancel() }
            // The rate and channel count must describe the PCM that decode wrote: format[0] is the
            // rate and format[1] the channel count.
            recognizer.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
                .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, source)
                .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, AudioFormat.ENCODING_PCM_16BIT)
                .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, format[0])
                .putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, format[1]))
        }

    /** Decodes the first audio track of [source] into [target]; gives its sample rate and channel count. */
    private fun decode(source: File, target: File): IntArray? {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(source.path)
            // The first track whose MIME type starts with "audio/" is used. With no such track the
            // result is null.
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: return null
            val format = extractor.getTrackFormat(track)
            extractor.selectTrack(track)
            // These start from the container's values. A decoder format change replaces them with
            // what the PCM actually holds.
            var sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            var channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            // The MIME type is non-null here because the track was picked by it.
            val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
            codec.configure(format, null, null, 0)
            codec.start()
            try {
                val info = MediaCodec.BufferInfo()
                var inputDone = false
                FileOutputStream(target).use { out ->
                    while (true) {
                        if (!inputDone) {
                            // Waits up to 10 ms (10_000 µs) for a buffer. On a timeout the loop
                            // goes on to drain output.
                            val index = codec.dequeueInputBuffer(10_000L)
                            if (index >= 0) {
                                val size = extractor.readSampleData(codec.getInputBuffer(index)!!, 0)
                                // A negative size means the extractor has no more samples. One
                                // empty buffer flagged end of stream is queued so the decoder
                                // flushes.
                                if (size < 0) {
                                    codec.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                    inputDone = true
                                } else {
                                    codec.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                                    extractor.advance()
                                }
                            }
                        }
                        val index = codec.dequeueOutputBuffer(info, 10_000L)
                        // A format change carries no data; it only updates the rate and channel
                        // count.
                        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            sampleRate = codec.outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                            channels = codec.outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                        } else if (index >= 0) {
                            val buffer = codec.getOutputBuffer(index)!!
                            val bytes = ByteArray(info.size)
                            // info.offset and info.size delimit the valid bytes of the buffer.
                            buffer.position(info.offset)
                            buffer.get(bytes)
                            out.write(bytes)
                            codec.releaseOutputBuffer(index, false)
                            // The loop ends only when the decoder flags end of stream on output.
                            // That last buffer is written first.
                            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                                break
                            }
                        }
                    }
                }
            } finally {
                // The codec is stopped and released even when decoding throws.
                codec.stop()
                codec.release()
            }
            // The order [sampleRate, channels] is the order recognize reads.
            return intArrayOf(sampleRate, channels)
        } finally {
            extractor.release()
        }
    }
}
