/*
 * Re-encodes a video read from a content Uri into a file, and separately rewrites finished MP4
 * files via FastStartWriter. convertVideoFile creates the target's parent directory and calls
 * transcodeVideo to write a sibling ".temp" file, then renames that file onto the target.
 * transcodeVideo reads the input's byte size and duration and computes a video bitrate that fits a
 * size limit, which depends on whether the device is low-RAM. When the input is already close to
 * that bitrate it stops early; otherwise it drives video and audio track converters into a muxer.
 * optimizeForStreaming rewrites a file through a cache-directory temp file and renames the result
 * back; the two device helpers compare Build strings.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.app.Application;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.text.StringsKt;

public abstract class VideoTranscodeUtils {

    /**
     * True when either Build.MANUFACTURER or Build.BRAND equals the name, ignoring case; the brand
     * is checked only when the manufacturer differs.
     */
    public static boolean isManufacturerOrBrand(String name) {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase(name)) {
            String str = Build.BRAND;
            if (!str.equalsIgnoreCase(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when, on API 31 and above, Build.SOC_MANUFACTURER matches the checked name, when the
     * lowercased hardware name starts with "ums", or when isManufacturerOrBrand matches and the
     * hardware name starts with "sp". On API 31+ a non-matching SoC manufacturer still falls
     * through to the hardware checks.
     */
    public static boolean isUnisocChip() {
        if (Build.VERSION.SDK_INT >= 31 && "Spreadtrum".equalsIgnoreCase(Build.SOC_MANUFACTURER)) {
            return true;
        }
        String str = Build.HARDWARE;
        // Locale.ROOT keeps the lowercasing independent of the user's language, so the prefix
        // tests behave the same on every locale.
        Locale locale = Locale.ROOT;
        String lowerCase = str.toLowerCase(locale);
        if (StringsKt.startsWith(lowerCase, "ums", false)) {
            return true;
        }
        if (isManufacturerOrBrand("Itel")) {
            lowerCase = str.toLowerCase(locale);
            if (StringsKt.startsWith(lowerCase, "sp", false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when transcodeVideo wrote output and the rename onto the target succeeded.
     * A false from transcodeVideo, or an API level below 24, returns false with the temp file
     * removed. FileNotFoundException, and failures whose message contains "Transcode failed", are
     * rethrown after cleanup; any other throwable is logged and yields false.
     */
    public static final boolean convertVideoFile(Uri inputVideoUri, File inputVideoPath) {
        File parentFile = inputVideoPath.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        File tempFile = new File(inputVideoPath.getAbsolutePath() + ".temp");
        // A non-empty temp file from an earlier run is deleted before writing starts; a
        // zero-length one is left as is.
        if (tempFile.length() > 0) {
            tempFile.delete();
        }
        try {
            // The && short-circuits, so below API 24 transcodeVideo is never called.
            boolean videoParseSuccess = Build.VERSION.SDK_INT >= 24 && transcodeVideo(inputVideoUri, tempFile);
            if (videoParseSuccess && tempFile.renameTo(inputVideoPath)) {
                return true;
            }
            if (videoParseSuccess) {
                LogUtils.e("JTVideoParser", "parse video success, but rename fail");
                tempFile.delete();
                return false;
            }
            tempFile.delete();
            return false;
        } catch (Throwable th) {
            LogUtils.e("JTVideoParser", "parse video fail", th);
            tempFile.delete();
            if (th instanceof FileNotFoundException) {
                throw th;
            }
            String message = th.getMessage();
            if (message != null && StringsKt.contains(message, "Transcode failed", false)) {
                throw th;
            }
            return false;
        }
    }

    /**
     * Returns false without writing anything when conversion is judged not worthwhile, and true
     * after a successful transcode. Any throwable, checked ones included, leaves through
     * sneakyThrow unchanged.
     */
    public static final boolean transcodeVideo(Uri inputVideoUri, File outputFile) {
        try {
            ParcelFileDescriptor descriptor = ActivityThreadHelper.getApplication().getContentResolver()
                    .openFileDescriptor(inputVideoUri, "r");
            long inputSize;
            try {
                // The descriptor is needed only for its size and is closed before decoding; on
                // failure closeFinally closes it while keeping the original throwable.
                if (descriptor == null) {
                    throw new RuntimeException("Cannot determine length of video");
                }
                inputSize = descriptor.getStatSize();
            } catch (Throwable th) {
                kotlin.io.CloseableKt.closeFinally(descriptor, th);
                throw th;
            }
            descriptor.close();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            long durationMs;
            boolean hasLocation;
            try {
                retriever.setDataSource(ActivityThreadHelper.getApplication(), inputVideoUri);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration == null) {
                    throw new RuntimeException("Cannot determine duration of video, null meta data");
                }
                durationMs = Long.parseLong(duration);
                if (durationMs <= 0L) {
                    throw new RuntimeException("Cannot determine duration of video, meta data: ".concat(duration));
                }
                hasLocation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION) != null;
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    // a failed release does not affect the result
                }
            }
            // Average bitrate in bits per second: 30,000,000 bytes over 60,000 ms gives
            // 240,000,000 bits / 60 s = 4,000,000 bps.
            int inputBitrate = (int) (inputSize * 8L / (durationMs / 1000.0F));
            Application application = ActivityThreadHelper.getApplication();
            long sizeLimit;
            // Low-RAM devices get the smaller of the two size limits.
            if (((android.app.ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice()) {
                sizeLimit = 31457280L;
            } else {
                sizeLimit = 52428800L;
            }
            // StorageBudget (a size in bytes; exists nowhere): the budget is the size limit.
            // Leaves 192 kbps for audio and caps video at 2 Mbps; the floor never exceeds that
            // cap.
            int maxVideoBitrate = Math.min(2000000, inputBitrate - 192000);
            int minVideoBitrate = Math.min(500000, maxVideoBitrate);
            long budgetBytes = sizeLimit;
            // Continuing the example on a device that is not low-RAM: audio takes 192,000 × 60 / 8
            // = 1,440,000 bytes, leaving 50,988,800 bytes. That is 6,798,506 bps over 60 s, which
            // is clamped down to the 2,000,000 maximum.
            double durationSeconds = durationMs / 1000.0;
            // Bitrate that keeps video plus audio within the size budget, clamped to [min, max]
            int videoBitrate = Math.max(minVideoBitrate, Math.min(
                    (int) ((long) (budgetBytes - 192000.0 * durationSeconds / 8.0) * 8L / durationSeconds),
                    maxVideoBitrate));
            int bitrateRange = maxVideoBitrate - minVideoBitrate;
            Math.max(0.0, Math.min(bitrateRange == 0 ? 1.0
                    : (double) (videoBitrate - minVideoBitrate) / bitrateRange, 1.0));
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            LogUtils.printLog(3, "JTVideoParserM", "inSize=" + numberFormat.format(inputSize));
            // Returns false only when all three hold: the input bitrate is under 1.2 times the
            // video bitrate plus 192,000 for audio, the size is within the limit, and there is no
            // location metadata. In the example, 4,000,000 ≥ 2,192,000 × 1.2 = 2,630,400, so
            // conversion proceeds.
            if (!(inputBitrate >= (videoBitrate + 192000) * 1.2) && inputSize <= sizeLimit && !hasLocation) {
                LogUtils.printLog(3, "JTVideoParserM",
                        "Video is within 20% of target bitrate, below the size limit, contained no location metadata");
                return false;
            }
            long startTime = SystemClock.elapsedRealtime();
            MediaConverter converter = new MediaConverter();
            // These initial bitrates are replaced just before the track converters are created.
            converter.videoBitrate = 2000000;
            String videoMimeType = "video/avc";
            converter.videoMimeType = "video/avc";
            converter.audioBitrate = 128000;
            converter.input = new UriStreamReader(ActivityThreadHelper.getApplication(), inputVideoUri);
            converter.output = new FileOutputTarget(outputFile);
            // Resolution is chosen from the computed bitrate before any remote-config override, so
            // a configured kbps does not change it; 2,000,000 gives 720.
            converter.resolution = videoBitrate < 1750000 ? 480 : 720;
            String codecConfig = com.zenrimex.cyvabex.config.ConfigManager.getInstance().getStringByKey("mediaFileVideoCodecConfig");
            // The remote config may switch to HEVC and set a bitrate per duration range
            if (codecConfig.length() > 0) {
                try {
                    JSONObject config = new JSONObject(codecConfig);
                    String codecKey;
                    // An "h265" key takes precedence over "h264" wherever it appears in the
                    // object, and only the chosen array is read.
                    if (config.has("h265")) {
                        codecKey = "h265";
                    } else {
                        codecKey = "h264";
                    }
                    if (codecKey.equals("h265")) {
                        videoMimeType = "video/hevc";
                    }
                    JSONArray rules = config.optJSONArray(codecKey);
                    if (rules != null) {
                        int length = rules.length();
                        // Rules are tried in order and the first match wins. "any" matches every
                        // duration, "a-b" matches whole seconds in (a, b], and a bound that is not
                        // an integer counts as 0. Rules whose kbps is missing or zero are skipped.
                        // For a 45,000 ms video, "30-60" matches because 45 > 30 and 45 ≤ 60.
                        for (int index = 0; index < length; index++) {
                            JSONObject rule = rules.getJSONObject(index);
                            String durationRange = rule.optString("durationMin");
                            int kbps = rule.optInt("kbps");
                            if (kbps > 0) {
                                if (kotlin.jvm.internal.Intrinsics.areEqual(durationRange, "any")) {
                                    videoBitrate = kbps * 1000;
                                    break;
                                }
                                List bounds = StringsKt.split(durationRange, new String[]{"-"}, false, 0);
                                if (bounds.size() == 2) {
                                    long seconds = durationMs / 1000L;
                                    Integer lower = StringsKt.toIntOrNull((String) bounds.get(0));
                                    if (seconds > (lower != null ? lower.intValue() : 0)) {
                                        Integer upper = StringsKt.toIntOrNull((String) bounds.get(1));
                                        if (seconds <= (upper != null ? upper.intValue() : 0)) {
                                            videoBitrate = kbps * 1000;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    // an unreadable config leaves the defaults in place
                }
            }
            // Without an encoder for the chosen MIME type, a FileNotFoundException is thrown,
            // which convertVideoFile passes on to its caller.
            if (MediaConverter.findEncoder(videoMimeType) == null) {
                throw new FileNotFoundException();
            }
            converter.videoMimeType = videoMimeType;
            converter.videoBitrate = videoBitrate;
            converter.audioBitrate = 192000;
            Context context = ActivityThreadHelper.getApplication();
            VideoTrackConverter videoConverter = null;
            AudioTrackConverter audioConverter = null;
            MuxerWrapper muxer = null;
            Exception exception = null;
            try {
                String packageName = context.getPackageName();
                // Conversion is refused unless the package name is the demo package or contains
                // "cyvabex".
                if (!TextUtils.equals(packageName, "com.example.mp4parser.demo") && !packageName.contains("cyvabex")) {
                    throw new ConversionException("convert fail, code=403");
                }
                videoConverter = VideoTrackConverter.create((UriStreamReader) converter.input, converter.resolution,
                        converter.videoBitrate, (String) converter.videoMimeType);
                audioConverter = AudioTrackConverter.create((UriStreamReader) converter.input, converter.audioBitrate);
                // A source with only one of the two tracks is still converted; only a source with
                // neither aborts.
                if (videoConverter == null && audioConverter == null) {
                    throw new ConversionException("No video and audio tracks");
                }
                FileOutputTarget output = (FileOutputTarget) converter.output;
                muxer = new MuxerWrapper(output.file);
                converter.convert(videoConverter, audioConverter, muxer);
            } catch (ConversionException | IOException e) {
                Log.e("media-converter", "error converting", e);
                throw e;
            } catch (Exception e) {
                Log.e("media-converter", "error converting", e);
                exception = e;
            } finally {
                if (videoConverter != null) {
                    try {
                        videoConverter.release();
                    } catch (Exception e) {
                        if (exception == null) {
                            exception = e;
                        }
                    }
                }
                if (audioConverter != null) {
                    try {
                        audioConverter.release();
                    } catch (Exception e) {
                        if (exception == null) {
                            exception = e;
                        }
                    }
                }
                // The muxer is stopped before it is released, and a failure in either step is
                // recorded like the others.
                if (muxer != null) {
                    try {
                        ((MediaMuxer) muxer.muxer).stop();
                        ((MediaMuxer) muxer.muxer).release();
                    } catch (Exception e) {
                        Log.e("media-converter", "error while releasing muxer", e);
                        if (exception == null) {
                            exception = e;
                        }
                    }
                }
            }
            if (exception != null) {
                // The "Transcode failed" message is what convertVideoFile looks for to rethrow
                // rather than return false.
                throw new ConversionException("Transcode failed", exception);
            }
            String outSize = numberFormat.format(outputFile.length());
            // Integer division reports elapsed time in whole seconds.
            String cost = numberFormat.format((SystemClock.elapsedRealtime() - startTime) / 1000L);
            LogUtils.printLog(3, "JTVideoParserM",
                    new StringBuilder("outSize=").append(outSize).append(", duration=").append(durationMs)
                            .append(", videoCodec=").append(videoMimeType)
                            .append(", videoBitrate=").append(videoBitrate).append(", cost=").append(cost).append("s").toString());
            return true;
        } catch (Throwable th) {
            // sneakyThrow always throws; the throw keyword only tells the compiler that the method
            // ends here.
            throw sneakyThrow(th);
        }
    }

    /**
     * Rewrites the file through FastStartWriter into a fresh temp file in the cache directory and
     * renames the result over the given file. A rewrite failure is only logged before returning; a
     * rename failure deletes the temp file.
     */
    public static final void optimizeForStreaming(File inputVideoPath) {
        File targetFastStartPath;
        // LogFileFactory.getTempDir (body lost; written from its site): the app's cache directory.
        File tempDir = ActivityThreadHelper.getApplication().getCacheDir();
        tempDir.mkdirs();
        try {
            targetFastStartPath = File.createTempFile("VIDEO_", ".mp4", tempDir);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // createTempFile leaves an empty file behind, so it is deleted and the rewrite starts from
        // a missing target.
        if (targetFastStartPath.exists()) {
            targetFastStartPath.delete();
        }
        try {
            FastStartWriter.rewrite(inputVideoPath, targetFastStartPath);
            LogUtils.printLog(3, "fastStart", "QtFastStart success, inputVideoPath:" + inputVideoPath.getAbsolutePath());
        } catch (Throwable th) {
            LogUtils.e("fastStart", "QtFastStart fail", th);
            return;
        }
        if (!targetFastStartPath.renameTo(inputVideoPath)) {
            LogUtils.e("fastStart", "QtFastStart rename fail");
            targetFastStartPath.delete();
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable is thrown as it is,
        // without wrapping.
        throw (T) thrown;
    }

}
