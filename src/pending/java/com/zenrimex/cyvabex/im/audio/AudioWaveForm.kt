/*
 * Builds and caches a 64-bar amplitude wave form for the audio that a call log points to.
 * getWaveForm reads the local path from the call log's JSON content and returns a cached result
 * keyed by the URI string if one exists. A URI that is already being processed is refused;
 * otherwise the work runs through ioTransformer and generateWaveForm. generateWaveForm decodes the
 * first track, sums absolute sample values per time bucket, then scales the bucket averages so the
 * loudest one is 255. The cache and the in-progress key list are top-level and shared by every
 * call.
 */
package com.zenrimex.cyvabex.im.audio

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.SystemClock
import android.util.LruCache
import androidx.annotation.WorkerThread
import com.beust.jcommander.internal.Lists
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import kotlin.math.abs
import org.json.JSONObject

/**
 * At most 200 wave forms, keyed by URI string, evicted least recently used first.
 */
private val WAVE_FORM_CACHE = LruCache<String, AudioWaveInfo>(200)
/**
 * Keys whose generation is running; each is added before decoding and removed on both success and
 * failure, so a later call can retry.
 */
private val PROCESSING_AUDIO_KEY: MutableList<String> = Lists.newArrayList<String>()

fun getWaveForm(context: Context, callLog: CallLog): Observable<AudioWaveInfo> {
    return Observable.just(true)
            .map {
                // Content must be JSON; any parse failure becomes an MtcException, which errors
                // the Observable.
                try {
                    val json = JSONObject(callLog.content)
                    return@map Uri.parse(json.optString("localPath"))
                } catch (e: Exception) {
                    throw Exceptions.propagate(MtcException("Invalid audio uri"))
                }
            }.flatMap { uri: Uri ->
                val key = uri.toString()
                val info = WAVE_FORM_CACHE.get(key)
                if (info != null) {
                    LogUtils.d("AudioWaveForm", "Loaded wave form from cache $key")
                    return@flatMap Observable.just(info)
                }
                // A second request for a key still in progress fails at once instead of waiting
                // for or sharing the first result.
                if (PROCESSING_AUDIO_KEY.contains(key)) {
                    throw Exceptions.propagate(MtcException("Wave form is already generating ($key)"))
                }
                return@flatMap Observable.just(true)
                        .map {
                            // The key is marked busy only when this inner map runs on the
                            // scheduler from ioTransformer, not at subscription.
                            PROCESSING_AUDIO_KEY.add(key)
                            try {
                                val begin = SystemClock.elapsedRealtime()
                                LogUtils.d("AudioWaveForm", "Starting wave form generation ($key)")
                                val waveForm = generateWaveForm(context, uri)
                                LogUtils.d("AudioWaveForm", "Audio wave form generation time ${SystemClock.elapsedRealtime() - begin} ms ($key)")
                                WAVE_FORM_CACHE.put(key, waveForm)
                                PROCESSING_AUDIO_KEY.remove(key)
                                return@map waveForm
                            } catch (e: Throwable) {
                                PROCESSING_AUDIO_KEY.remove(key)
                                throw Exceptions.propagate(MtcException("Failed to create audio wave form for $key:${e.message}"))
                            }
                        }.compose(ioTransformer())
            }
}

@WorkerThread
fun generateWaveForm(context: Context, uri: Uri): AudioWaveInfo {
    // Number of bars in the result.
    val buckets = 64
    val sums = LongArray(buckets) { 0L }
    val sampleCounts = IntArray(buckets) { 0 }
    val extractor = MediaExtractor()
    extractor.setDataSource(context, uri, null)
    if (extractor.trackCount == 0) {
        throw MtcException("No audio track")
    }
    // Use the first track
    val format = extractor.getTrackFormat(0)
    if (!format.containsKey(MediaFormat.KEY_DURATION)) {
        throw MtcException("Unknown duration")
    }
    val duration = format.getLong(MediaFormat.KEY_DURATION)
    if (duration == 0L) {
        throw MtcException("Zero duration")
    }
    val mime = format.getString(MediaFormat.KEY_MIME)!!
    if (!mime.startsWith("audio/")) {
        throw MtcException("Mime not audio")
    }

    // Create decoder
    val decoder = MediaCodec.createDecoderByType(mime)
    decoder.configure(format, null, null, 0)
    decoder.start()
    val inputBuffers = decoder.inputBuffers
    var outputBuffers = decoder.outputBuffers

    // Prepare to read input samples
    extractor.selectTrack(0)

    // Pass 1) Collect sample values into buckets
    val info = MediaCodec.BufferInfo()
    // Counts loop passes; it resets to 50 whenever a buffer with data is decoded, so the loop ends
    // after 50 passes in a row without output even if end of stream never arrives.
    var maxIterationCount = 50
    var inputComplete = false
    var outputComplete = false
    while (!outputComplete && maxIterationCount > 0) {
        maxIterationCount--

        // Put some samples in the input buffer
        if (!inputComplete) {
            val inputBufferIndex = decoder.dequeueInputBuffer(5000)
            if (inputBufferIndex >= 0) {
                val buffer = inputBuffers[inputBufferIndex]
                var samplesRead = extractor.readSampleData(buffer, 0)
                var presentationTimeUs = 0L
                // A negative read means the extractor is out of samples, so an empty buffer
                // flagged end of stream is queued to make the decoder flush and emit its final
                // output.
                if (samplesRead < 0) {
                    inputComplete = true
                    samplesRead = 0
                } else {
                    presentationTimeUs = extractor.sampleTime
                }
                decoder.queueInputBuffer(inputBufferIndex, 0, samplesRead, presentationTimeUs, if (inputComplete) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                // Skip ahead until the sample time reaches the next bucket
                if (!inputComplete) {
                    // Input uses a grid four times finer than the buckets (256 slots): one sample
                    // is fed, then the extractor skips ahead until sampleTime enters a new slot.
                    // With a duration of 10,000,000 us and a sampleTime of 100,000, the slot is
                    // 100,000*256/10,000,000 = 2.
                    val startBucket = (extractor.sampleTime * buckets.toLong() * 4 / duration).toInt()
                    inputComplete = !extractor.advance()
                    var bucket = (extractor.sampleTime * buckets.toLong() * 4 / duration).toInt()
                    while (!inputComplete && bucket == startBucket) {
                        inputComplete = !extractor.advance()
                        if (!inputComplete) {
                            bucket = (extractor.sampleTime * buckets.toLong() * 4 / duration).toInt()
                        }
                    }
                }
            }
        }

        // Read as many samples as possible from output audio buffer
        var outputBufferIndex: Int
        do {
            // Waits up to 5000 us; negative results are status codes, and the loop keeps draining
            // while buffers are ready.
            outputBufferIndex = decoder.dequeueOutputBuffer(info, 5000)
            if (outputBufferIndex >= 0) {
                if (info.size > 0) {
                    maxIterationCount = 50
                }
                val outBuffer = outputBuffers[outputBufferIndex]
                // Maps presentation time to a bar: 64*5,000,000/10,000,000 = 32 for a 10 s clip.
                // Times outside 0..63 are dropped by the range check below.
                val bucket = (buckets.toLong() * info.presentationTimeUs / duration).toInt()
                var sum: Long = 0
                var i = 0
                // Sums absolute 16-bit values taken every 8 bytes of the output buffer.
                while (i < info.size) {
                    sum += abs(outBuffer.getShort(i).toInt())
                    i += 8
                }
                if (bucket in 0 until buckets) {
                    sums[bucket] = sums[bucket] + sum
                    // Adds the buffer's size in 16-bit units to the count for this bar.
                    sampleCounts[bucket] = sampleCounts[bucket] + info.size / 2
                }
                decoder.releaseOutputBuffer(outputBufferIndex, false)
                // End of stream on output ends the outer loop.
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    outputComplete = true
                }
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // The cached array must be refetched, or later indices would point into stale
                // buffers.
                outputBuffers = decoder.outputBuffers
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                val outputFormat = decoder.outputFormat
                LogUtils.d("AudioWaveForm", "Output format has changed to $outputFormat")
            }
        } while (outputBufferIndex >= 0)
    }
    // Decoder and extractor are released only on this normal path.
    decoder.stop()
    decoder.release()
    extractor.release()

    // Pass 2) Convert sums/sampleCounts into byte heights
    val heightsFloat = FloatArray(buckets)
    val heights = ByteArray(buckets)
    var maxHeight = 0f
    for (i in 0 until buckets) {
        // Bars that received no decoded audio keep height 0.
        if (sampleCounts[i] == 0) {
            continue
        }
        // Average amplitude for the bar: its sum divided by its count.
        heightsFloat[i] = sums[i].toFloat() / sampleCounts[i]
        if (heightsFloat[i] > maxHeight) {
            maxHeight = heightsFloat[i]
        }
    }
    for (i in 0 until buckets) {
        // Scales so the loudest bar is 255; an average of 500 with a maximum of 1000 gives 127.
        // Values from 128 to 255 wrap to negative bytes, which AudioWaveInfo reads back as
        // unsigned.
        heights[i] = (255 * (heightsFloat[i] / maxHeight)).toInt().toByte()
    }
    return AudioWaveInfo(heights)
}
