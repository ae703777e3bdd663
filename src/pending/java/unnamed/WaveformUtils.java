/*
 * Decodes the first track of an audio source into a waveform of count loudness levels.
 * extractWaveform feeds thinned compressed samples to a MediaCodec decoder and averages absolute
 * 16-bit values of its output into time buckets. It then scales the buckets to 0–255 against the
 * loudest one, releasing the codec and extractor on both success and failure. prepareLogWaveform
 * builds an EventStream chain from a call log and a context.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.LruCache;

import com.zenrimex.cyvabex.calllog.CallLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class WaveformUtils {
    /**
     * Holds at most 200 entries, since LruCache counts each entry as 1 unless sizeOf is
     * overridden.
     */
    public static final LruCache waveformCache = new LruCache<>(200);
    public static final ArrayList pendingRequests = new ArrayList<>();

    /**
     * A count of 0 yields an empty result; a negative count fails when the arrays are allocated.
     */
    public static final WaveformData extractWaveform(Context context, Uri uri, int count) throws IOException {
        long[] sums = new long[count];
        int[] sampleCounts = new int[count];
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(context, uri, null);
            if (extractor.getTrackCount() == 0) {
                throw new WaveformException("No audio track");
            }
            // Only track 0 is read, and it must report a non-zero duration and an audio MIME type,
            // otherwise a WaveformException is thrown.
            MediaFormat format = extractor.getTrackFormat(0);
            if (!format.containsKey("durationUs")) {
                throw new WaveformException("Unknown duration");
            }
            long durationUs = format.getLong("durationUs");
            if (durationUs == 0L) {
                throw new WaveformException("Zero duration");
            }
            String mime = format.getString("mime");
            if (!StringUtils.startsWith(mime, "audio/", false)) {
                throw new WaveformException("Mime not audio");
            }
            codec = MediaCodec.createDecoderByType(mime);
            codec.configure(format, null, null, 0);
            codec.start();
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            ByteBuffer[] outputBuffers = codec.getOutputBuffers();
            extractor.selectTrack(0);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean outputDone = false;
            // Loops since the decoder last produced output
            int idleLoops = 0;
            boolean inputDone = false;
            // Ends at the end-of-stream output or after 50 passes in a row without non-empty
            // output; each dequeue waits up to 5 ms.
            while (!outputDone && idleLoops < 50) {
                idleLoops++;
                if (!inputDone) {
                    int inputIndex = codec.dequeueInputBuffer(5000L);
                    if (inputIndex >= 0) {
                        int sampleSize = extractor.readSampleData(inputBuffers[inputIndex], 0);
                        long presentationTimeUs;
                        // Once the extractor runs out of samples, an empty buffer is queued with
                        // flag 4, the end-of-stream flag, which the decoder later passes to its
                        // output.
                        if (sampleSize < 0) {
                            sampleSize = 0;
                            inputDone = true;
                            presentationTimeUs = 0L;
                        } else {
                            presentationTimeUs = extractor.getSampleTime();
                        }
                        codec.queueInputBuffer(inputIndex, 0, sampleSize, presentationTimeUs, inputDone ? 4 : 0);
                        if (!inputDone) {
                            long bucketCount = count;
                            // Input is thinned against buckets four times finer than the output
                            // ones, and only the first sample of each fine bucket is queued.
                            // Example: count 100 and a 10 s track give 25 ms fine buckets, so a
                            // sample at 20 ms (bucket 0) is skipped after one at 0 ms, and one at
                            // 26 ms (bucket 1) is kept.
                            int currentBucket = (int) (extractor.getSampleTime() * bucketCount * 4L / durationUs);
                            inputDone = !extractor.advance();
                            long nextBucket = extractor.getSampleTime() * bucketCount * 4L / durationUs;
                            // Skip samples that fall into the same bucket
                            while (!inputDone && (int) nextBucket == currentBucket) {
                                boolean advanced = extractor.advance();
                                inputDone = !advanced;
                                if (advanced) {
                                    nextBucket = extractor.getSampleTime() * bucketCount * 4L / durationUs;
                                }
                            }
                        }
                    }
                }
                int outputIndex;
                do {
                    // Drains every ready output buffer: -3 (output buffers changed) refreshes the
                    // array, -2 (format changed) is only logged, and -1 (try later) ends the
                    // drain.
                    outputIndex = codec.dequeueOutputBuffer(info, 5000L);
                    if (outputIndex >= 0) {
                        if (info.size > 0) {
                            idleLoops = 0;
                        }
                        ByteBuffer buffer = outputBuffers[outputIndex];
                        // Example: with count 100 and a 10 s track, output at 2.53 s lands in
                        // bucket 25; times outside the track's duration give buckets that are
                        // dropped below.
                        int bucket = (int) (info.presentationTimeUs * count / durationUs);
                        int offset = 0;
                        long sum = 0L;
                        int size;
                        while (true) {
                            size = info.size;
                            if (offset >= size) {
                                break;
                            }
                            // Reads one signed 16-bit value every 8 bytes, while the count below
                            // adds every 2-byte value; the ratio is about the same in each bucket,
                            // so scaling against the loudest bucket largely cancels it.
                            sum += (long) Math.abs(buffer.getShort(offset));
                            offset += 8;
                        }
                        if (bucket >= 0 && bucket < count) {
                            sums[bucket] += sum;
                            sampleCounts[bucket] += size / 2;
                        }
                        codec.releaseOutputBuffer(outputIndex, false);
                        if ((info.flags & 4) != 0) {
                            outputDone = true;
                        }
                    } else if (outputIndex == -3) {
                        outputBuffers = codec.getOutputBuffers();
                    } else if (outputIndex == -2) {
                        AppLog.log(3, "AudioWaveForm", "Output format has changed to " + codec.getOutputFormat());
                    }
                } while (outputIndex >= 0);
            }
            codec.stop();
        } catch (Throwable e) {
            if (codec != null) {
                try {
                    codec.release();
                } catch (Throwable ignored) {
                }
            }
            try {
                extractor.release();
            } catch (Throwable ignored) {
            }
            throw sneakyThrow(e);
        }
        try {
            codec.release();
        } catch (Throwable ignored) {
        }
        try {
            extractor.release();
        } catch (Throwable ignored) {
        }

        // Example: averages 50, 100 and 200 scale to 63, 127 and 255, and 255 is stored as the
        // byte -1, so readers must treat values as unsigned. Empty buckets stay 0, and all-silent
        // input makes every value 0/0, which casts to 0.
        float[] values = new float[count];
        byte[] result = new byte[count];
        float maxValue = 0.0F;
        for (int i = 0; i < count; i++) {
            int samples = sampleCounts[i];
            if (samples != 0) {
                float value = (float) sums[i] / samples;
                values[i] = value;
                if (value > maxValue) {
                    maxValue = value;
                }
            }
        }
        for (int i = 0; i < count; i++) {
            result[i] = (byte) (int) (values[i] / maxValue * 255.0F);
        }
        return new WaveformData(result);
    }

    public static final EventStream prepareLogWaveform(Context context, CallLog log) {
        EventStream single = EventStream.just(Boolean.TRUE);
        CallLogFunction logFunction = new CallLogFunction(log, 0);
        EventStream mapped = single.map(new FunctionAdapter(logFunction, 7));
        ContextFunction contextFunction = new ContextFunction(context, 0);
        return mapped.flatMap(new FunctionAdapter(contextFunction, 8));
    }

    // Rethrows the original throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
